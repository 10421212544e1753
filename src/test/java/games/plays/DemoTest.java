/*
 * Runs the program's start end to end by feeding typed moves through standard input and capturing
 * standard output. Each test then checks the printed text for refusals, the final board and the
 * result line.
 */
package games.plays;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Plays whole games from the program's start, with typed moves.
 */
class DemoTest {

    /**
     * Expected endings use the platform separator, matching what println writes.
     */
    private static final String NL = System.lineSeparator();

    /** Runs the start with args and typed moves, and returns what it printed. */
    private static String play(String typed, String... args) {
        // The real streams are saved so the finally block can restore them even if main throws;
        // otherwise later tests would read and print into these buffers.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(typed.getBytes()));
            // Autoflush pushes each println into the buffer before toString reads it.
            System.setOut(new PrintStream(printed, true));
            Demo.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void nimRefusesAnInvalidMoveAndEndsWithAWinner() {
        // The leading 5 must be refused, and the ones after it are the moves that follow.
        String text = play("5 1 1 1 1 1 1", "nim");
        assertTrue(text.contains("5 is not a valid move"), text);
        assertTrue(text.endsWith("Negamax wins" + NL), text);
    }

    @Test
    void ticTacToeWithoutArgumentShowsTheBoardAndEndsInADraw() {
        String text = play("4 8 1 3 6");
        assertTrue(text.endsWith("O|X|O" + NL + "X|X|O" + NL + "X|O|X" + NL + NL + "Draw" + NL), text);
    }
}
