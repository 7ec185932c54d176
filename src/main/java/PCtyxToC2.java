/*
 * Converts a comma-separated chart text file into a single-line JSON chart, asking the user
 * questions along the way. main asks for input and output paths, reads the input line by line into
 * fixed-size parallel arrays for pages, tempos, speed events and notes, then writes them out as
 * page_list, tempo_list, event_order_list and note_list. SECTION lines drive page timing, while
 * note lines are timed against the most recent page, so notes must follow the section they belong
 * to. Pending holds, extend holds and drag chains are tracked in small slot arrays that SECTION
 * and note lines update. The three static helpers map section types and size ratios to output
 * codes.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Scanner;

public class PCtyxToC2 {

	/**
	 * All user answers come from one Scanner on System.in, including BPM and speed prompts raised
	 * mid-import, so questions appear while the input file is still being read. The Scanner is
	 * closed only at the end.
	 */
	public static void main(String[] args) throws IOException {
		System.out.println("“PCtyx to Cytus II Chart Converter” by Quenrath");
		System.out.println("Current version: 1.1");
		System.out.println();
		Scanner sc = new Scanner(System.in);
		System.out.print("Insert input filename or path (with file extension): ");
		Path input = Paths.get(sc.nextLine());
		// Re-prompts until the path is non-empty and names an existing file.
		while (input.toString().isEmpty() || !Files.exists(input)) {
			String inputPath = input.getFileName().toString();
			if (input.toString().isEmpty()) {
				System.out.println("     This field cannot be blank!");
			} else {
				System.out.println("     “" + inputPath + "” does not exist in the directory!");
			}
			System.out.print("     Please insert an existing filename or path: ");
			input = Paths.get(sc.nextLine());
		}
		System.out.print("Insert output filename or path (with file extension): ");
		Path output = Paths.get(sc.nextLine());
		// Loops while the output is blank or already exists. isSameFile is only reached for an
		// existing output, so it also catches the input typed under another name or relative path.
		// Answering Y breaks out, and newBufferedWriter later truncates the existing file.
		while (output.toString().isEmpty() || Files.exists(output)) {
			String outputPath = output.getFileName().toString();
			if (output.toString().isEmpty()) {
				System.out.println("     This field cannot be blank!");
				System.out.print("     Please insert a valid filename or path: ");
				output = Paths.get(sc.nextLine());
			} else if (Files.isSameFile(input, output)) {
				System.out.println("     Output and input files must be different!");
				System.out.print("     Please insert another filename or path: ");
				output = Paths.get(sc.nextLine());
			} else {
				System.out.println("     “" + outputPath + "” already exists in the directory!");
				System.out.print("     Do you wish to overwrite it? (“Y” for yes, “N” for no): ");
				String choice = sc.nextLine();
				while (!choice.equals("Y") && !choice.equals("y") && !choice.equals("N") && !choice.equals("n")) {
					System.out.print("          Please insert a valid option! Try again: ");
					choice = sc.nextLine();
				}
				if (choice.equals("Y") || choice.equals("y")) break;
				System.out.print("     Please insert another filename or path: ");
				output = Paths.get(sc.nextLine());
			}
		}
		System.out.println();
		String infoLine;
		double musicOffset = 0;
		// Parallel arrays indexed by their counters. pages rows are start tick, end tick and scan
		// line direction. tempos rows are tick and microseconds per beat. events rows are tick and
		// type, with eventLabel holding the args. Counters start at -1 so the first increment
		// gives index 0.
		long[][] pages = new long[3][10000];
		long[][] tempos = new long[2][3000];
		long[][] events = new long[2][6000];
		char[] eventLabel = new char[6000];
		// Note rows follow the export order: notes holds page_index, type, id, tick, hold_tick and
		// next_id; notesDouble holds x and approach_rate; notesBoolean holds has_sibling and
		// is_forward.
		long[][] notes = new long[6][50000];
		double[][] notesDouble = new double[2][50000];
		boolean[][] notesBoolean = new boolean[2][50000];
		int pageCount = -1;
		int tempoCount = -1;
		int eventCount = -1;
		int noteCount = -1;
		int tempoChanges = 0;
		int calibration = 0;
		int prevDoublePage = 0;
		double currentTempo = 0;
		double currentRowSize = 0;
		double prevRowSize = 0;
		double lastEnd = 0;
		double noteReachTime = 1;
		// Up to 20 cross-page holds, 20 extend ids and 700 chain ids can be open at once. A value
		// of -1 marks a free slot, so these arrays are filled with -1 rather than 0, which is a
		// valid note index.
		int[] holdPageEnd = new int[20];
		double[] holdTimeLeft = new double[20];
		int[] extendPresenceCheck = new int[20];
		long[] extendTracker = new long[20];
		int[] chainPresenceCheck = new int[700];
		Arrays.fill(holdPageEnd, -1);
		Arrays.fill(extendPresenceCheck, -1);
		Arrays.fill(chainPresenceCheck, -1);
		System.out.println("Importing input file...");
		BufferedReader br = Files.newBufferedReader(input, StandardCharsets.UTF_8);
		int lineCount = 0;
		while ((infoLine = br.readLine()) != null) {
			lineCount += 1;
			// The first three lines of the input are skipped
			if (lineCount < 4) continue;
			// Field 1 is the record type, and every field from index 2 on must parse as a double
			// or parseDouble throws. For SECTION the values are page number, start seconds, length
			// seconds and section type. For notes they are page position, time in seconds, x, a
			// duration or group id, and an optional approach rate.
			String[] infoLineArray = infoLine.split(",");
			String infoType = infoLineArray[1];
			double[] infoContent = new double[infoLineArray.length - 2];
			for (int i = 0; i < infoLineArray.length - 2; i++) {
				infoContent[i] = Double.parseDouble(infoLineArray[i + 2]);
			}
			if (infoType.equals("SECTION")) {
				// Only the first record read runs the setup prompts, so the chart must open with a
				// SECTION for the initial tempo to be set.
				if (lineCount == 4) {
					tempoCount += 1;
					System.out.print("Is BPM of the target song constant? (“Y” for yes, “N” for no): ");
					String choice = sc.nextLine();
					while (!choice.equals("Y") && !choice.equals("y") && !choice.equals("N") && !choice.equals("n")) {
						System.out.print("     Please insert a valid option! Try again: ");
						choice = sc.nextLine();
					}
					if (choice.equals("Y") || choice.equals("y")) {
						System.out.print("Insert song BPM (can be in decimal): ");
					} else {
						tempoChanges = 1;
						System.out.print("Insert song initial BPM (can be in decimal): ");
					}
					choice = sc.nextLine();
					// The regex allows a leading minus so that a negative number is reported as
					// out of range rather than as malformed.
					while (!choice.matches("-?\\d+(\\.\\d+)?") || Double.parseDouble(choice) <= 0) {
						if (!choice.matches("-?\\d+(\\.\\d+)?")) {
							System.out.print("     Please insert a valid BPM! ");
						} else {
							System.out.print("     BPM can neither be 0 nor negative! ");
						}
						System.out.print("Try again: ");
						choice = sc.nextLine();
					}
					currentTempo = Double.parseDouble(choice);
					tempos[0][0] = 0;
					// Tempo is stored as microseconds per beat: 120 BPM gives 60000000 / 120 =
					// 500000.
					tempos[1][0] = Math.round(60000000 / currentTempo);
					System.out.print("Insert beginning speed rate (can be in decimal): ");
					choice = sc.nextLine();
					while (!choice.matches("-?\\d+(\\.\\d+)?") || Double.parseDouble(choice) <= 0) {
						if (!choice.matches("-?\\d+(\\.\\d+)?")) {
							System.out.print("     Please insert a valid speed rate! ");
						} else {
							System.out.print("     Speed rate can neither be 0 nor negative! ");
						}
						System.out.print("Try again: ");
						choice = sc.nextLine();
					}
					double rollSpeedRate = Double.parseDouble(choice);
					// prevRowSize holds the page length scaled by the speed rate; later size
					// changes compare it with the new row size to pick the event label.
					prevRowSize = infoContent[2] * rollSpeedRate;
					System.out.println("...");
					// When the first section does not start at time 0, an extra page 0 is inserted
					// from tick 0 for one section length, with the opposite scan direction.
					// calibration then lets note page numbers map without a -1 shift. Example:
					// start 0.3 s and length 0.5 s give music_offset 0.5 - 0.3 = 0.2.
					if (infoContent[1] != 0) {
						calibration = 1;
						pageCount += 1;
						pages[0][0] = 0;
						// Seconds to ticks at 480 ticks per beat: seconds * BPM * 8
						pages[1][0] = Math.round(infoContent[2] * currentTempo * 8);
						pages[2][0] = scanlineDirection(infoContent[3]) * -1;
						if (infoContent[2] != infoContent[1]) {
							musicOffset = Math.round((infoContent[2] - infoContent[1]) * 1000000) / 1000000.0;
						}
						currentRowSize = infoContent[2];
					}
				}
				// Every SECTION, including the first, adds a page here, after any inserted page 0.
				pageCount += 1;
				double rowSize = 0;
				// Section types 2 and 3 scale the row size by 1024
				if ((int)infoContent[3] / 2 == 1) {
					rowSize = infoContent[2] * 1024;
				} else {
					rowSize = infoContent[2];
				}
				// A change in row size from the previous page emits an event 960 ticks (two beats
				// at 480 per beat) before the previous page ends. eventType gives 0 when the size
				// shrinks and 1 when it grows.
				if (pageCount != 0 && rowSize != currentRowSize) {
					if (tempoChanges != 0) {
						System.out.println("Detected page size changed on Page " + (int)infoContent[0] + " (in Line " + lineCount + "). If the song BPM actually changes afterwards,");
						System.out.print("please insert a new one (or leave the field blank if it doesn't): ");
						String choice = sc.nextLine();
						while ((!choice.matches("-?\\d+(\\.\\d+)?") || Double.parseDouble(choice) <= 0) && !choice.isEmpty()) {
							if (!choice.matches("-?\\d+(\\.\\d+)?")) {
								System.out.print("     Please insert a valid BPM! ");
							} else {
								System.out.print("     BPM can neither be 0 nor negative! ");
							}
							System.out.print("Try again (or leave the field blank): ");
							choice = sc.nextLine();
						}
						eventCount += 1;
						events[0][eventCount] = pages[1][pageCount - 1] - 960;
						events[1][eventCount] = eventType(rowSize - currentRowSize);
						// A blank or unchanged BPM keeps the tempo and labels the event from
						// prevRowSize / rowSize. A new BPM adds a tempo entry at the previous
						// page's end tick and labels the event from the new speed rate, divided by
						// 1024 on type 2 or 3 pages.
						if (!choice.isEmpty() && Double.parseDouble(choice) != currentTempo) {
							tempoCount += 1;
							currentTempo = Double.parseDouble(choice);
							tempos[0][tempoCount] = pages[1][pageCount - 1];
							tempos[1][tempoCount] = Math.round(60000000 / currentTempo);
							System.out.print("Insert current speed rate for the new BPM: ");
							choice = sc.nextLine();
							while (!choice.matches("-?\\d+(\\.\\d+)?") || Double.parseDouble(choice) <= 0) {
								if (!choice.matches("-?\\d+(\\.\\d+)?")) {
									System.out.print("     Please insert a valid speed rate! ");
								} else {
									System.out.print("     Speed rate can neither be 0 nor negative! ");
								}
								System.out.print("Try again: ");
								choice = sc.nextLine();
							}
							double rollSpeedRate = Double.parseDouble(choice);
							prevRowSize = infoContent[2] * rollSpeedRate;
							if ((int)infoContent[3] / 2 == 1) {
								eventLabel[eventCount] = eventArgs(rollSpeedRate / 1024);
							} else {
								eventLabel[eventCount] = eventArgs(rollSpeedRate);
							}
						} else {
							eventLabel[eventCount] = eventArgs(prevRowSize / rowSize);
						}
						System.out.println("...");
					} else {
						eventCount += 1;
						events[0][eventCount] = pages[1][pageCount - 1] - 960;
						events[1][eventCount] = eventType(rowSize - currentRowSize);
						eventLabel[eventCount] = eventArgs(prevRowSize / rowSize);
					}
					// When this section and the previous one are both type 2 or 3, the event just
					// added is dropped by rolling back the counter, so the next event overwrites
					// its slot.
					if ((int)infoContent[3] / 2 == 1 && prevDoublePage != 0) eventCount -= 1;
				}
				// A section starting at time 0 spans ticks 0 to its length. Otherwise pages chain
				// end to end, and a type 2 or 3 page also reaches back 1023 lengths, so it spans
				// 1024 lengths like its row size. Example: previous end 1920 and length 960 give
				// start 1920 - 982080 = -980160 and end 2880.
				if (infoContent[1] == 0) {
					pages[0][pageCount] = 0;
					pages[1][pageCount] = Math.round(infoContent[2] * currentTempo * 8);
				} else {
					if ((int)infoContent[3] / 2 == 1) {
						pages[0][pageCount] = pages[1][pageCount - 1] - Math.round(infoContent[2] * currentTempo * 8) * 1023;
					} else {
						pages[0][pageCount] = pages[1][pageCount - 1];
					}
					pages[1][pageCount] = pages[1][pageCount - 1] + Math.round(infoContent[2] * currentTempo * 8);
				}
				pages[2][pageCount] = scanlineDirection(infoContent[3]);
				// Carry pending holds across the new page
				for (int i = 0; i < holdPageEnd.length; i++) {
					if (holdPageEnd[i] != -1) {
						// A hold that still outlasts this page takes the whole page length and
						// stays pending; otherwise its remaining ticks are added and the slot is
						// freed. Type 0 here means the hold began exactly on a page end, so its
						// type is set now: 2 if it continues past this page, 1 if it ends within
						// it.
						if (Math.round(holdTimeLeft[i] * currentTempo * 8) - Math.round(infoContent[2] * currentTempo * 8) > 0) {
							holdTimeLeft[i] -= infoContent[2];
							if (notes[1][holdPageEnd[i]] == 0) {
								notes[1][holdPageEnd[i]] = 2;
							}
							notes[4][holdPageEnd[i]] += Math.round(infoContent[2] * currentTempo * 8);
						} else {
							if (notes[1][holdPageEnd[i]] == 0) {
								notes[1][holdPageEnd[i]] = 1;
							}
							notes[4][holdPageEnd[i]] += Math.round(holdTimeLeft[i] * currentTempo * 8);
							holdPageEnd[i] = -1;
						}
					}
				}
				// Extend open extend holds by the new page length
				for (int i = 0; i < extendPresenceCheck.length; i++) {
					if (extendPresenceCheck[i] != -1) {
						notes[4][extendPresenceCheck[i]] += Math.round(infoContent[2] * currentTempo * 8);
						// When the extend's tick equals the previous page's end, its tracker is
						// reset to this page's length. The closing line compares hold_tick with
						// the tracker to choose the type.
						if (notes[3][extendPresenceCheck[i]] == pages[1][pageCount - 1]) {
							extendTracker[i] = Math.round(infoContent[2] * currentTempo * 8);
						}
					}
				}
				if ((int)infoContent[3] / 2 == 1) {
					prevDoublePage = 1;
				} else {
					prevDoublePage = 0;
				}
				currentRowSize = rowSize;
				// lastEnd is the end time in seconds of the newest page; note lines subtract their
				// own time from it to get the ticks left on the page.
				lastEnd = infoContent[1] + infoContent[2];
			} else {
				// An EXTEND whose id slot is open closes that extend, so only other lines reach
				// the new-note block below.
				if (infoType.equals("EXTEND") && extendPresenceCheck[(int)infoContent[3]] != -1) {
					// Closing an open extend hold creates no new note
				} else {
					noteCount += 1;
					// Without an inserted page 0, input page numbers are shifted down by one to
					// give zero-based page indexes.
					if (calibration != 0) {
						notes[0][noteCount] = (long)infoContent[0];
					} else {
						notes[0][noteCount] = (long)infoContent[0] - 1;
					}
					notes[2][noteCount] = noteCount;
					// The tick comes from the fractional part of the position within the newest
					// page, not the page named by page_index. Example: previous end 1920, newest
					// end 2880 and position 3.25 give 1920 + round(960 * 0.25) = 2160.
					if (notes[0][noteCount] == 0) {
						notes[3][noteCount] = Math.round(pages[1][pageCount] * (infoContent[0] % 1));
					} else {
						notes[3][noteCount] = pages[1][pageCount - 1] + Math.round((pages[1][pageCount] - pages[1][pageCount - 1]) * (infoContent[0] % 1));
					}
					notesDouble[0][noteCount] = infoContent[2];
					// A note on the same tick as the note just before marks both notes
					// has_sibling; only adjacent notes are compared.
					if (noteCount == 0 || notes[3][noteCount] != notes[3][noteCount - 1]) {
						notesBoolean[0][noteCount] = false;
					} else {
						notesBoolean[0][noteCount] = true;
						notesBoolean[0][noteCount - 1] = true;
					}
					// A note that rounds onto the page's end tick moves to the next page index and
					// gets is_forward, unless it is a HOLD, EXTEND or DRAG. Example: length 960
					// and fraction 0.9996 round to 960.
					if (notes[3][noteCount] == pages[1][pageCount]) {
						notes[0][noteCount] += 1;
						if (infoType.equals("HOLD") || infoType.equals("EXTEND") || infoType.equals("DRAG")) {
							notesBoolean[1][noteCount] = false;
						} else {
							notesBoolean[1][noteCount] = true;
						}
					} else {
						notesBoolean[1][noteCount] = false;
					}
					// The approach rate carries forward: once a line gives a fifth value, later
					// notes without one reuse it. It starts at 1, which export omits.
					if (infoContent.length == 5) noteReachTime = infoContent[4];
					notesDouble[1][noteCount] = noteReachTime;
				}
				switch (infoType) {
					case "CLICK":
						notes[1][noteCount] = 0;
						notes[4][noteCount] = 0;
						notes[5][noteCount] = 0;
						break;
					case "HOLD":
						// A hold longer than the ticks left on its page takes a free hold slot. It
						// gets the ticks up to the page end as hold_tick and keeps the rest in
						// seconds for the page loop above. A hold starting exactly on the page end
						// keeps type 0 until the next page sets it.
						if (Math.round(infoContent[3] * currentTempo * 8) > pages[1][pageCount] - notes[3][noteCount]) {
							if (notes[3][noteCount] != pages[1][pageCount]) notes[1][noteCount] = 2;
							for (int i = 0; i < holdPageEnd.length; i++) {
								if (holdPageEnd[i] == -1) {
									holdPageEnd[i] = noteCount;
									holdTimeLeft[i] = infoContent[3] - (lastEnd - infoContent[1]);
									notes[4][noteCount] = Math.round((lastEnd - infoContent[1]) * currentTempo * 8);
									break;
								}
							}
						} else {
							notes[1][noteCount] = 1;
							notes[4][noteCount] = Math.round(infoContent[3] * currentTempo * 8);
						}
						notes[5][noteCount] = 0;
						break;
					case "EXTEND":
						// An open extend's hold_tick starts as the ticks to its page end and grows
						// with each new page. The closing line subtracts the part of the newest
						// page after its own time, then sets type 2 if the total exceeds the
						// tracker, else 1.
						if (extendPresenceCheck[(int)infoContent[3]] == -1) {
							notes[4][noteCount] = pages[1][pageCount] - notes[3][noteCount];
							notes[5][noteCount] = 0;
							extendPresenceCheck[(int)infoContent[3]] = noteCount;
							extendTracker[(int)infoContent[3]] = notes[4][noteCount];
						} else {
							notes[4][extendPresenceCheck[(int)infoContent[3]]] -= Math.round((lastEnd - infoContent[1]) * currentTempo * 8);
							if (notes[4][extendPresenceCheck[(int)infoContent[3]]] > extendTracker[(int)infoContent[3]]) {
								notes[1][extendPresenceCheck[(int)infoContent[3]]] = 2;
							} else {
								notes[1][extendPresenceCheck[(int)infoContent[3]]] = 1;
							}
							extendPresenceCheck[(int)infoContent[3]] = -1;
						}
						break;
					case "DRAG":
						notes[1][noteCount] = 3;
						notes[4][noteCount] = 0;
						// Each DRAG starts a new chain for its group id and closes any earlier
						// chain in that group by setting its last note's next_id to -1. CHAIN
						// notes link from the group's last note and become the new last note.
						if (chainPresenceCheck[(int)infoContent[3]] != -1) {
							notes[5][chainPresenceCheck[(int)infoContent[3]]] = -1;
						}
						chainPresenceCheck[(int)infoContent[3]] = noteCount;
						break;
					case "CHAIN":
						notes[1][noteCount] = 4;
						notes[4][noteCount] = 0;
						notes[5][chainPresenceCheck[(int)infoContent[3]]] = noteCount;
						chainPresenceCheck[(int)infoContent[3]] = noteCount;
						break;
					case "FLICK":
						notes[1][noteCount] = 5;
						notes[4][noteCount] = 0;
						notes[5][noteCount] = 0;
						break;
				}
			}
			// A SECTION of type 4 ends the import after adding its page; lines after it are not
			// read.
			if (infoType.equals("SECTION") && infoContent[3] == 4) break;
		}
		br.close();
		// The last page runs opposite to the page before it, if there is one.
		if (pageCount != 0) pages[2][pageCount] = pages[2][pageCount - 1] * -1;
		// Chains still open at the end get next_id -1 on their last note, as when a new DRAG
		// closes a chain.
		for (int i = 0; i < chainPresenceCheck.length; i++) {
			if (chainPresenceCheck[i] != -1) {
				notes[5][chainPresenceCheck[i]] = -1;
			}
		}
		System.out.println("Import process completed!");
		System.out.println();
		System.out.println("Exporting output file...");
		BufferedWriter bw = Files.newBufferedWriter(output, StandardCharsets.UTF_8);
		// The JSON is written by hand on one line, with commas only between list items; time_base
		// 480 matches the tick conversion above.
		bw.write("{\"format_version\":0,\"time_base\":480,\"start_offset_time\":0.0,");
		// music_offset is written only when it is at least one microsecond, so zero and negative
		// offsets are left out.
		if (musicOffset >= 0.000001) {
			bw.write("\"music_offset\":" + musicOffset + ",");
		}
		bw.write("\"page_list\":[");
		for (int i = 0; i <= pageCount; i++) {
			bw.write("{\"start_tick\":" + pages[0][i] + ",\"end_tick\":" + pages[1][i] + ",\"scan_line_direction\":" + pages[2][i] + "}");
			if (i != pageCount) bw.write(",");
		}
		bw.write("],\"tempo_list\":[");
		for (int i = 0; i <= tempoCount; i++) {
			bw.write("{\"tick\":" + tempos[0][i] + ",\"value\":" + tempos[1][i] + "}");
			if (i != tempoCount) bw.write(",");
		}
		bw.write("],\"event_order_list\":[");
		for (int i = 0; i <= eventCount; i++) {
			bw.write("{\"tick\":" + events[0][i] + ",\"event_list\":[{\"type\":" + events[1][i] + ",\"args\":\"" + eventLabel[i] +"\"}]}");
			if (i != eventCount) bw.write(",");
		}
		bw.write("],\"note_list\":[");
		for (int i = 0; i <= noteCount; i++) {
			bw.write("{\"page_index\":" + notes[0][i] + ",\"type\":" + notes[1][i] + ",\"id\":" + notes[2][i] +
					",\"tick\":" + notes[3][i] + ",\"x\":" + notesDouble[0][i] + ",\"has_sibling\":" + notesBoolean[0][i] + 
					",\"hold_tick\":" + notes[4][i] + ",\"next_id\":" + notes[5][i] + ",\"is_forward\":" + notesBoolean[1][i]);
			// approach_rate is written only when it differs from the default of 1.
			if (notesDouble[1][i] != 1) bw.write(",\"approach_rate\":" + notesDouble[1][i]);
			bw.write("}");
			if (i != noteCount) bw.write(",");
		}
		bw.write("]}");
		bw.close();
		System.out.println("Export process completed!");
		System.out.println();
		System.out.print("Successfully converted! Press Enter to exit...");
		// readPassword waits for Enter without echoing; with no console, for example when input or
		// output is redirected, the program exits at once.
		if (System.console() != null) System.console().readPassword();
		sc.close();
	}

	/**
	 * Even section types give -1 and odd types give 1; for example, type 2 gives -1 and type 3
	 * gives 1.
	 */
	public static long scanlineDirection(double value) {
		if (value % 2 == 0) {
			return -1;
		} else {
			return 1;
		}
	}
	
	/**
	 * Called with the new row size minus the old one: a negative value (a shrink) gives 0,
	 * anything else gives 1. Callers only use it when the sizes differ.
	 */
	public static long eventType(double value) {
		if (value < 0) {
			return 0;
		} else {
			return 1;
		}
	}
	
	/**
	 * Maps a ratio to 'R' above 1, 'G' below 1 and 'W' at exactly 1; for example, prevRowSize 1.5
	 * over rowSize 1.0 gives 'R'.
	 */
	public static char eventArgs(double value) {
		if (value > 1) {
			return 'R';
		} else if (value < 1) {
			return 'G';
		} else {
			return 'W';
		}
	}

}
