/*
 * Drives PCtyxToC2.main end to end by swapping System.in and System.out: each test writes a small
 * CSV chart into a temporary folder, types the prompt answers through run, and then reads back the
 * JSON file the converter wrote. Expected JSON is assembled from HEAD and the page, event and note
 * builders, so a test compares the whole file as one exact string. The same run helper also checks
 * the error messages the prompts print for bad answers.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the real converter with typed answers on charts written to a temp folder.
 * Expected values follow from the code's rules: ticks = seconds x BPM x 8.
 */
class PCtyxToC2Test {

	/**
	 * Every expected output starts with this prefix, so a change to any of these header fields
	 * breaks each exact-match assertion.
	 */
	private static final String HEAD = "{\"format_version\":0,\"time_base\":480,\"start_offset_time\":0.0,";

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so file names such as in.csv
	 * and out.json can be reused across tests.
	 */
	@TempDir
	Path dir;

	/**
	 * Types the answers into main and returns the screen. Without a terminal the
	 * closing "Press Enter" pause has no console and is skipped.
	 */
	private static String run(String... answers) throws IOException {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		// The trailing newline ends the last answer as a full line; without it the final prompt
		// would read an unterminated line.
		System.setIn(new ByteArrayInputStream((String.join("\n", answers) + "\n").getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(screen, true, StandardCharsets.UTF_8));
		try {
			PCtyxToC2.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String text = screen.toString(StandardCharsets.UTF_8);
		// Ending on the exit prompt shows that main ran to completion; the screen text is the
		// failure message, so a wrong prompt path is visible in the report.
		assertTrue(text.endsWith("Press Enter to exit..."), text);
		return text;
	}

	private String chart(String name, String... lines) throws IOException {
		return Files.writeString(dir.resolve(name), "h1\nh2\nh3\n" + String.join("\n", lines) + "\n").toString();
	}

	private String json(String name) throws IOException {
		return Files.readString(dir.resolve(name));
	}

	private static String page(long start, long end, int direction) {
		return "{\"start_tick\":" + start + ",\"end_tick\":" + end + ",\"scan_line_direction\":" + direction + "}";
	}

	private static String event(long tick, int type, String args) {
		return "{\"tick\":" + tick + ",\"event_list\":[{\"type\":" + type + ",\"args\":\"" + args + "\"}]}";
	}

	/**
	 * The object is left unclosed, so the caller appends either "}" or an approach_rate field and
	 * then "}".
	 */
	private static String note(int page, int type, int id, long tick, String x, boolean sibling, long hold, int next, boolean forward) {
		return "{\"page_index\":" + page + ",\"type\":" + type + ",\"id\":" + id + ",\"tick\":" + tick + ",\"x\":" + x
				+ ",\"has_sibling\":" + sibling + ",\"hold_tick\":" + hold + ",\"next_id\":" + next + ",\"is_forward\":" + forward;
	}

	@Test
	void constantTempoChartWithLeadInAndEveryNoteKind() throws IOException {
		// 120 BPM: 960 ticks a second. Speed rate 2 makes the first row 2, so the
		// page growing to 2 seconds is labelled W.
		String input = chart("in.csv",
				"0,SECTION,1,0.5,1,1",
				"1,CLICK,1.5,1.0,0.3,0",
				"2,HOLD,1.5,1.0,0.5,1.0",
				"3,DRAG,1.75,1.25,0.2,5",
				"4,SECTION,2,1.5,1,1",
				"5,CHAIN,2.25,1.75,0.4,5",
				"6,EXTEND,2.5,2.0,0.8,0",
				"7,CLICK,2.9999999,2.4999999,0.6,0",
				"8,SECTION,3,2.5,2,0",
				"9,EXTEND,3.5,3.5,0.8,0",
				"10,FLICK,3.75,4.0,0.9,0,2",
				"11,SECTION,4,4.5,2,4");
		// The answers are input path, output path, constant tempo, BPM and speed rate. The click
		// at 1.0 s lands on tick 1440: (1.0 - 0.5 offset) x 960 = 480, plus the 960-tick lead-in
		// page. In the expected tempo_list, 500000 x 120 = 60,000,000, and likewise 400000 x 150
		// in the next test.
		run(input, dir.resolve("out.json").toString(), "Y", "120", "2");
		assertEquals(HEAD + "\"music_offset\":0.5,\"page_list\":["
				+ page(0, 960, -1) + "," + page(960, 1920, 1) + "," + page(1920, 2880, 1) + ","
				+ page(2880, 4800, -1) + "," + page(4800, 6720, 1)
				+ "],\"tempo_list\":[{\"tick\":0,\"value\":500000}],\"event_order_list\":[" + event(1920, 1, "W")
				+ "],\"note_list\":["
				+ note(1, 0, 0, 1440, "0.3", true, 0, 0, false) + "},"
				+ note(1, 2, 1, 1440, "0.5", true, 960, 0, false) + "},"
				+ note(1, 3, 2, 1680, "0.2", false, 0, 3, false) + "},"
				+ note(2, 4, 3, 2160, "0.4", false, 0, -1, false) + "},"
				+ note(2, 2, 4, 2400, "0.8", false, 1440, 0, false) + "},"
				+ note(3, 0, 5, 2880, "0.6", false, 0, 0, true) + "},"
				+ note(3, 5, 6, 4320, "0.9", false, 0, 0, false) + ",\"approach_rate\":2.0}]}", json("out.json"));
	}

	@Test
	void tempoChangesAskForBpmAtPageSizeChanges() throws IOException {
		String input = chart("in.csv",
				"0,SECTION,1,0,1,1",
				"1,SECTION,2,1,0.5,0",
				"2,SECTION,3,1.5,2,1");
		// The "0" draws the refusal asserted below, and the blank answer after it ends that
		// prompt.
		String screen = run(input, dir.resolve("out.json").toString(), "N", "120", "1", "150", "2", "0", "");
		assertTrue(screen.contains("Detected page size changed on Page 2 (in Line 5)."));
		assertTrue(screen.contains("BPM can neither be 0 nor negative! Try again (or leave the field blank): "));
		// 150 BPM from tick 960: the half-second page is 600 ticks, the next 2400.
		assertEquals(HEAD + "\"page_list\":[" + page(0, 960, 1) + "," + page(960, 1560, -1) + "," + page(1560, 3960, 1)
				+ "],\"tempo_list\":[{\"tick\":0,\"value\":500000},{\"tick\":960,\"value\":400000}],\"event_order_list\":["
				+ event(0, 0, "R") + "," + event(600, 1, "G") + "],\"note_list\":[]}", json("out.json"));
	}

	@Test
	void scaledSectionsAndTheEndingSection() throws IOException {
		String input = chart("in.csv",
				"0,SECTION,1,0.5,1,1",
				"1,SECTION,2,1.5,1,2",
				"2,SECTION,3,2.5,0.5,3",
				"3,SECTION,4,3,1,4",
				"4,CLICK,4.5,3.5,0.5,0");
		run(input, dir.resolve("out.json").toString(), "Y", "120", "1");
		// Scaled pages start 1023 lengths before the previous end; the event between
		// the two scaled pages is dropped and the type-4 page's event takes its place.
		assertEquals(HEAD + "\"music_offset\":0.5,\"page_list\":["
				+ page(0, 960, -1) + "," + page(960, 1920, 1) + "," + page(1920 - 960 * 1023, 2880, -1) + ","
				+ page(2880 - 480 * 1023, 3360, 1) + "," + page(3360, 4320, -1)
				+ "],\"tempo_list\":[{\"tick\":0,\"value\":500000}],\"event_order_list\":["
				+ event(960, 1, "G") + "," + event(2400, 0, "W") + "],\"note_list\":[]}", json("out.json"));
	}

	@Test
	void firstSectionAtZeroPlacesNotesOnPageZero() throws IOException {
		String input = chart("in.csv",
				"0,SECTION,1,0,2,1",
				"1,CLICK,1.25,0.5,0.3",
				"2,HOLD,1.5,1.0,0.6,3.0",
				"3,SECTION,2,2,2,0",
				"4,DRAG,2.0,2.0,0.2,0",
				"5,SECTION,3,4,1,4");
		// The first section starts at 0 s, so there is no lead-in: the click at 0.5 s is tick 480
		// and the 3.0 s hold is 2880 ticks.
		run(input, dir.resolve("out.json").toString(), "Y", "120", "1");
		String json = json("out.json");
		assertTrue(json.contains(note(0, 0, 0, 480, "0.3", false, 0, 0, false)), json);
		assertTrue(json.contains(note(0, 2, 1, 960, "0.6", false, 2880, 0, false)), json);
		// A first section at 0 s produces no music_offset field at all, not a zero value.
		assertFalse(json.contains("music_offset"), json);

		// That section alone is also the last page and keeps its own direction.
		input = chart("one.csv", "0,SECTION,1,0,2,1", "1,CLICK,1.25,0.5,0.3");
		run(input, dir.resolve("one.json").toString(), "Y", "120", "1");
		assertTrue(json("one.json").contains("\"page_list\":[" + page(0, 1920, 1) + "]"), json("one.json"));
	}

	@Test
	void promptsRejectMistakes() throws IOException {
		String input = chart("in.csv", "0,SECTION,1,0,1,1", "1,SECTION,2,1,1,4");
		String existing = Files.writeString(dir.resolve("existing.json"), "old").toString();
		// In order, the answers are a blank input, a missing file, the real input, a blank output,
		// the input path again, an existing file, an invalid choice, a refusal to overwrite, then
		// a new path and the chart answers.
		String screen = run("", dir.resolve("missing.csv").toString(), input,
				"", input, existing, "maybe", "N", dir.resolve("new.json").toString(), "Y", "120", "1");
		assertTrue(screen.contains("     This field cannot be blank!\n     Please insert an existing filename or path: "));
		assertTrue(screen.contains("     “missing.csv” does not exist in the directory!"));
		assertTrue(screen.contains("     This field cannot be blank!\n     Please insert a valid filename or path: "));
		assertTrue(screen.contains("     Output and input files must be different!"));
		assertTrue(screen.contains("     “existing.json” already exists in the directory!"));
		assertTrue(screen.contains("          Please insert a valid option! Try again: "));
		// After the "N" answer, the existing file must keep its old contents.
		assertEquals("old", json("existing.json"));
		assertTrue(json("new.json").startsWith(HEAD));

		// This time "Y" accepts overwriting; "x", "abc", "0", "fast" and "-1" are each refused
		// once before a valid answer.
		screen = run(input, existing, "Y", "x", "Y", "abc", "0", "120", "fast", "-1", "1");
		// No newline separates the question from the error, because the refusal is printed on the
		// same line as the typed answer.
		assertTrue(screen.contains("constant? (“Y” for yes, “N” for no):      Please insert a valid option! Try again: "));
		assertTrue(screen.contains("Please insert a valid BPM! Try again: "));
		assertTrue(screen.contains("BPM can neither be 0 nor negative! Try again: "));
		assertTrue(screen.contains("Please insert a valid speed rate! Try again: "));
		assertTrue(screen.contains("Speed rate can neither be 0 nor negative! Try again: "));
		assertTrue(json("existing.json").startsWith(HEAD));
	}
}
