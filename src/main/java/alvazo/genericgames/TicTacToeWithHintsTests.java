/*
 * Runs every inherited tic-tac-toe test against TicTacToeWithHints by passing the parent a builder
 * for it, and adds a test of hints(). Each hints check replays a fixed move history on a new game
 * and compares hints() with an expected list, printing any mismatch.
 */
package alvazo.genericgames;

import games.genericgames.TicTacToeWithHints;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testutil.Util;

/**
 * Tic-tac-toe with hints tests.
 */
public class TicTacToeWithHintsTests extends TicTacToeTests {

    /**
     * Creates a new test suite for tic-tac-toe with hints.
     */
    public TicTacToeWithHintsTests() {
        super((p1, p2) -> new TicTacToeWithHints(p1, p2), "genericgames.TicTacToeWithHintsTests");
    }

    /**
     * Tests {@link TicTacToeWithHints#hints()}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testHints() {
        Util.log(className, "testHints");
        // The empty history and every one- or two-move history expect no hints, since no player
        // can yet hold two squares of a line.
        boolean valid = true && checkHints(new int[] {}, Collections.emptyList());
        for (int move1 = 0; move1 < 9; move1++) {
            // One move.
            valid = valid && checkHints(new int[] { move1 }, Collections.emptyList());
            // Two moves.
            for (int move2 = 0; move2 < 9; move2++) {
                if (move2 != move1) {
                    valid = valid && checkHints(new int[] { move1, move2 }, Collections.emptyList());
                }
            }
        }
        // Histories with a single hint.
        valid = valid && checkHints(new int[] { 0, 1, 3 }, Collections.singletonList(6));
        valid = valid && checkHints(new int[] { 0, 1, 3, 4 }, Collections.singletonList(7));
        // The first player holds 0 and 4, so only 8 completes that diagonal.
        valid = valid && checkHints(new int[] { 0, 1, 4 }, Collections.singletonList(8));
        // A history with several hints.
        valid = valid && checkHints(new int[] { 0, 1, 3, 2, 4 }, Arrays.asList(5, 6, 8));
        return Util.result(valid);
    }

    private static boolean checkHints(int[] moves, List<Integer> expectedHints) {
        // Built directly rather than through builder, with the shared mock players.
        TicTacToeWithHints game =
                new TicTacToeWithHints(TicTacToeTests.PLAYER_1, TicTacToeTests.PLAYER_2);
        for (int move : moves) {
            game.execute(move);
        }
        List<Integer> hints = game.hints();
        // List equality is order-sensitive, so expected hints are listed in ascending order, such
        // as 5, 6, 8.
        if (!expectedHints.equals(hints)) {
            System.out.println("hints returned " + hints + ", expected " + expectedHints);
            System.out.println("  (history is " + Arrays.toString(moves));
            return false;
        }
        return true;
    }
}
