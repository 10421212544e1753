/*
 * Reruns every TicTacToeTests check on TicTacToeWithHints by passing its constructor as the
 * builder, and adds testHints. testHints expects no hints on an empty board or after one move or
 * any two distinct moves. It then checks four fixed positions, and in each one every expected cell
 * completes a stripe for the player who made the last move.
 */
package alvazo.tictactoe;

import games.tictactoe.TicTacToeWithHints;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import testutil.Util;

public class TicTacToeWithHintsTests extends TicTacToeTests {
    public TicTacToeWithHintsTests() {
        super((n1, n2) -> new TicTacToeWithHints(n1, n2), "TicTacToeWithHintsTests");
    }

    public boolean testHints() {
        Util.log(className, "testHints");

        boolean result = true;
        result = result && checkHints(new int[0], Collections.emptySet());
        // Covers all 9 single moves and all 72 ordered pairs of distinct cells.
        for (int i=0; i<9; i++) {
            result = result && checkHints(new int[] {i}, Collections.emptySet());
            int j = 0;
            for (; j<9; j++) {
                if (j == i) continue;
                int[] moves = { i, j };
                result = result && checkHints(moves, Collections.emptySet());
            }
        }

        int[] moves;

        moves = new int[] {
                 0, 1, 3 }; // hint 6 (first column)
        result = result && checkHints(moves,
                Collections.singleton(6));

        moves = new int[] {
                 0, 1, 3, 4 }; // hint  7 (second column)
        result = result && checkHints(moves,
                Collections.singleton(7));

        moves = new int[] {
                 0, 1, 4 }; // hint 8 (diagonal)
        result = result && checkHints(moves,
                Collections.singleton(8));

        // Player 1 holds 0, 3 and 4 and player 2 holds 1 and 2, so cells 5, 6 and 8 each finish a
        // player 1 stripe.
        moves = new int[] {
                 0, 1, 3, 2, 4 }; // hints 5, 6 and 8 (second line, first column, diagonal)
        result = result && checkHints(moves,
                new HashSet<>(Arrays.asList(5, 6, 8)));

        return Util.result(result);
    }

    /**
     * Builds its game directly rather than through builder, and compares hints as sets, so order
     * and repeats in the returned collection do not matter.
     */
    private static boolean checkHints(int[] moves, Set<Integer> expected) {
        TicTacToeWithHints n = new TicTacToeWithHints(PLAYER_1, PLAYER_2);

        for (int m : moves)
            n.execute(m/3, m%3);
        Set<Integer> actual = new HashSet<>(n.hints());
        if (! expected.equals(actual)) {
            System.out.println("hints returned " + actual
                    + ", expected " + expected);
            System.out.println("  (history is "
                + Arrays.toString(moves) + ")");
            return false;
        }
        return true;
    }
}
