/*
 * Reusable checks for a TicTacToe made by a factory taking the two player names, so a subclass can
 * rerun them on a variant. Plays are int rows: each move is a cell index row*3+column, decoded
 * with /3 and %3, and the last four values give a winning stripe (start row, start column, step)
 * or are -1 padding for a draw. For each play a helper builds a fresh game and checks the
 * prediction before the first move and after every move but the last. It then executes the last
 * move and checks the final state. Each check prints the failing call and the moves so far before
 * returning false.
 */
package alvazo.tictactoe;

import games.tictactoe.TicTacToe;

import java.util.Arrays;
import java.util.function.BiFunction;

import testutil.Util;

public class TicTacToeTests {
    /**
     * Applied once per test or per play, so no board state carries from one scenario to the next.
     */
    protected final BiFunction<String, String, TicTacToe> builder;
    protected final String className;

    protected static final String PLAYER_1 = "First-Player";
    protected static final String PLAYER_2 = "Second-Player";

    private static final int[][] PLAYS_WON_BY_PLAYER_1 = {
            // (row*3+column, row*3+column, row*3+column, row*3+column,
            //  row*3+column, row, column, deltaRow, deltaColumn)
            {                         // Stripe:
                 0, 3, 1, 4, 2,       // Player 1 on first line
                 0, 0, 0,             // stripe begins in (0,0)
                 1                    // step: (0,1)
            }, {
                 0, 2, 4, 5, 8,       // Player 1 on first diagonal
                 0, 0, 1,             // begins in (0,0)
                 1                    // step: (1,1)
            }
    };

    /**
     * Same layout with six moves, since player 2's third mark is the sixth move; in the second row
     * player 2 plays 8, 5 and 2, the column starting at (0, 2) with step (1, 0).
     */
    private static final int[][] PLAYS_WON_BY_PLAYER_2 = {
            { 0, 3, 1, 4, 6, 5, 1, 0, 0, 1 }, // Player 2 on second line
            { 7, 8, 3, 5, 1, 2, 0, 2, 1, 0 }  // Player 2 on third column
    };

    /**
     * The four -1 values pad the row so the move count is length minus four, as in the winning
     * rows; the nine moves fill every cell.
     */
    private static final int[][] DRAWS = {
            // (row*3+column, row*3+column, row*3+column, row*3+column,
            //  row*3+column, row*3+column, row*3+column, row*3+column,
            //  row*3+column, -1, -1, -1, -1)
            { 0, 1, 2, 3, 4, 6, 7, 8, 5, -1, -1, -1, -1 }
    };

    /**
     * Default constructor.
     * Equivalent to: {@link #TicTacToeTests(BiFunction, String) this}(TicTacToe::new, "TicTacToeTests").
     */
    public TicTacToeTests() {
        this ((n1, n2) -> new TicTacToe(n1, n2), "TicTacToeTests");
    }

    /**
     * Constructor used by subclasses if they their {@link #builder}
     * constructs a {@link TicTacToe} running the test cases provided in this
     * class.
     *
     * @param builder Called with player 1 and 2's names, it must return a
     * freshly initialized {@link TicTacToe}.
     * @param className Name used when logging the tests.
     */
    public TicTacToeTests(BiFunction<String, String, TicTacToe> builder,
            String className) {
        this.builder = builder;
        this.className = className;
    }

    /**
     * Tests whether {@link TicTacToe#getCurrentPlayer()} returns the expected
     * name right after {@link TicTacToe TicTacToe constructor}.
     *
     * @return <tt>true</tt> if and only if the test passed.
     */
    public boolean testGetCurrentPlayer() {
        Util.log(className, "testGetCurrentPlayer");

        TicTacToe n = builder.apply(PLAYER_1, PLAYER_2);
        String actual = n.getCurrentPlayer();
        // Quoting non-null names lets the message tell a null result from a name spelled "null".
        String actualRepr = (actual == null) ? "null" : '"' + actual + '"';
        boolean result = n.getCurrentPlayer().equals(PLAYER_1);
        if (! result) {
            System.out.print("Test failed for play with players \"");
            System.out.print(PLAYER_1);
            System.out.print("\" and \"");
            System.out.print(PLAYER_2);
            System.out.println(
                  "\", getCurrentPlayer returned " + actualRepr
                + " right after construction");
            return Util.result(false);
        }
        return Util.result(true);
    }

    /**
     * Tests whether {@link TicTacToe#isValid(int, int)} and
     * {@link TicTacToe#getCurrentPlayer()} are consistent with what happens
     * after executing valid moves.
     *
     * @return <tt>true</tt> if and only if the test passed.
     */
    public boolean testExecuteAndIsValid() {
        Util.log(className, "testExecuteAndIsValid");

        // The nine (row, column) moves alternate between the players and fill the board without
        // completing a stripe for either, so every listed move stays legal when its turn comes.
        int[][] history = {
                { 1, 1 }, { 0, 0 },
                { 1, 0 }, { 1, 2 },
                { 2, 1 }, { 0, 1 }, { 0, 2 },
                { 2, 0 }, { 2, 2 }
        };

        TicTacToe n = builder.apply(PLAYER_1, PLAYER_2);

        boolean result = true;
        // Before any move all nine cells must be valid and player 1 must be current.
        result = result && checkIsValid(n, history, 0);
        if (result)
            result = result && checkCurrentPlayer(n, 0);

        for (int i=0; i<history.length; i++) {
            n.execute(history[i][0], history[i][1]);
            // Checks stop after the ninth move, so the full board itself is not examined here.
            if (i == history.length-1) break;
            // i+1 moves have now been executed; once a check fails, later checks are skipped but
            // the remaining moves still run.
            result = result && checkIsValid(n, history, i+1);
            if (result)
                result = result && checkCurrentPlayer(n, i+1);
        }

        return Util.result(result);
    }

    private boolean checkCurrentPlayer(TicTacToe n, int moves) {
        // Player 1 moves after an even count (0, 2, 4...), player 2 after an odd one.
        String expected = (moves % 2 == 0) ? PLAYER_1 : PLAYER_2;
        String actual = n.getCurrentPlayer();
        if (! expected.equals(actual)) {
            System.out.println("getCurrentPlayer returned \"" + actual + "\" after " + moves + " moves");
            return false;
        }
        return true;
    }

    /**
     * A cell must be valid exactly when it is not among the first nbMoves entries of history; the
     * first mismatch prints the executed moves and ends the scan. For example, after (1, 1) and
     * (0, 0) those two cells must be invalid and the other seven valid.
     */
    private static boolean checkIsValid(
            TicTacToe n,
            int[][] history,
            int nbMoves) {
        for (int row=0; row<3; row++)
            for (int col=0; col<3; col++) {
                boolean expected = true;
                for (int i=0; i<nbMoves; i++)
                    if (history[i][0] == row && history[i][1] == col)
                        expected = false;

                if (expected) {
                    if (! n.isValid(row, col)) {
                        System.out.print(
                            "isValid returns false for (" + row + ", "
                          + col + ") while ");
                        if (nbMoves == 0) {
                            System.out.println("no move has been executed");
                        } else {
                            String sep = "";
                            for (int i=0; i<nbMoves; i++) {
                                System.out.print(
                                    sep + "(" + history[i][0] + ", "
                                  + history[i][1] + ")");
                                sep = ", ";
                            }
                            System.out.println(
                                ((nbMoves == 1) ? " has" : " have")
                              + " been executed");
                        }
                        return false;
                    }
                } else {
                    if (n.isValid(row, col)) {
                        System.out.print(
                            "isValid returns true for (" + row + ", "
                          + col + ") while ");
                        if (nbMoves == 0) {
                            System.out.println("no move has been executed");
                        } else {
                            String sep = "";
                            for (int i=0; i<nbMoves; i++) {
                                System.out.print(
                                    sep + "(" + history[i][0] + ", "
                                  + history[i][1] + ")");
                                sep = ", ";
                            }
                            System.out.println(
                                ((nbMoves == 1) ? " has" : " have")
                              + " been executed");
                        }
                        return false;
                    }
                }
            }
        return true;
    }

    /**
     * Tests whether {@link TicTacToe#wins(String, int, int, int, int)} is
     * consistent with what happens after executing moves and before executing
     * winning moves.
     *
     * @return <tt>true</tt> if and only if the test passed.
     */
    public boolean testWins() {
        Util.log(className, "testWins");

        boolean result = true;
        result = result && testWins(PLAYS_WON_BY_PLAYER_1, PLAYER_1);
        // Player 2's plays are tried only if all of player 1's passed.
        if (result)
            result = result && testWins(PLAYS_WON_BY_PLAYER_2, PLAYER_2);

        return Util.result(result);
    }

    /**
     * Tests whether {@link TicTacToe#getWinner()} returns the expected result
     * after executing a winning move or after executing any moves that do not
     * lead to a win.
     *
     * @return <tt>true</tt> if and only if the test passed.
     */
    public boolean testGetWinner() {
        Util.log(className, "testGetWinner");

        boolean result = true;
        result = result && testGetWinner(PLAYS_WON_BY_PLAYER_1, PLAYER_1);
        if (result)
            result = result && testGetWinner(PLAYS_WON_BY_PLAYER_2, PLAYER_2);
        if (result)
            result = result && testGetWinner(DRAWS, null);

        return Util.result(result);
    }

    /**
     * Tests whether {@link TicTacToe#isOver()} returns <tt>false</tt>
     * before the last move and <tt>true</tt> when a player has won or the
     * play ends in a draw.
     *
     * @return <tt>true</tt> if and only if the test passed.
     */
    public boolean testIsOver() {
        Util.log(className, "testIsOver");

        boolean result = true;
        result = result && testIsOver(PLAYS_WON_BY_PLAYER_1);
        if (result)
            result = result && testIsOver(PLAYS_WON_BY_PLAYER_2);
        if (result)
            result = result && testIsOver(DRAWS);

        return Util.result(result);
    }

    /**
     * Receives only the won plays; player is the expected winner, asked about the stripe stored in
     * the last four values.
     */
    private boolean testWins(int[][] plays, String player) {
        boolean result = true;
        for (int[] play : plays) {
            TicTacToe n = builder.apply(PLAYER_1, PLAYER_2);

            // A row of exactly four values would hold no moves, so the empty-board check and the
            // final execute are skipped and only the stripe check runs, on a fresh board.
            if (play.length != 4) {
                result = result
                    && checkNobodyWins(n, play, 0);
            }

            // All moves but the last run here; for a nine-value row, four moves are executed with
            // a check after each, and index 4, the winning move, is played below.
            for (int i=0; i<play.length-5; i++) {
                n.execute(play[i] / 3, play[i] % 3);

                result = result
                    && checkNobodyWins(n, play, i+1);
            }

            if (play.length != 4) {
                // play.length-5 is the index of the last move, which brings the move count to
                // play.length-4.
                n.execute(play[play.length-5] / 3, play[play.length-5] % 3);
            }

            // The winning stripe is checked only if every earlier check passed.
            if (result) {
                result = result
                    && checkWins(n, play, play.length-4, player,
                            play[play.length-4], // row
                            play[play.length-3], // column
                            play[play.length-2], // deltaRow
                            play[play.length-1], // deltaColumn
                            true);
            }
        }
        return result;
    }

    /**
     * Asks wins about every stripe for both players from each end: rows from the left and right
     * edges, columns from the top and bottom, and both diagonals from all four corners, 32 calls
     * in all, each expected false, stopping at the first mismatch.
     */
    private static boolean checkNobodyWins(
            TicTacToe n,
            int[] history,
            int nbMoves) {
        boolean result = true;

        for (int row=0; row<3; row++) {
            result = result
                && checkWins(n, history, nbMoves, PLAYER_1, row, 0, 0, 1, // deltaRow, deltaColumn
                        false)
                && checkWins(n, history, nbMoves, PLAYER_2, row, 0, 0, 1, // deltaRow, deltaColumn
                        false)
                && checkWins(n, history, nbMoves, PLAYER_1, row, 2, 0, -1, // deltaRow, deltaColumn
                        false)
                && checkWins(n, history, nbMoves, PLAYER_2, row, 2, 0, -1, // deltaRow, deltaColumn
                        false);
        }

        for (int col=0; col<3; col++) {
            result = result
                && checkWins(n, history, nbMoves, PLAYER_1, 0, col, 1, 0, // deltaRow, deltaColumn
                        false)
                && checkWins(n, history, nbMoves, PLAYER_2, 0, col, 1, 0, // deltaRow, deltaColumn
                        false)
                && checkWins(n, history, nbMoves, PLAYER_1, 2, col, -1, 0, // deltaRow, deltaColumn
                        false)
                && checkWins(n, history, nbMoves, PLAYER_2, 2, col, -1, 0, // deltaRow, deltaColumn
                        false);
        }

        result = result
            && checkWins(n, history, nbMoves, PLAYER_1, 0, 0, 1, 1, // deltaRow, deltaColumn
                    false)
            && checkWins(n, history, nbMoves, PLAYER_2, 0, 0, 1, 1, // deltaRow, deltaColumn
                    false)
            && checkWins(n, history, nbMoves, PLAYER_1, 0, 2, 1, -1, // deltaRow, deltaColumn
                    false)
            && checkWins(n, history, nbMoves, PLAYER_2, 0, 2, 1, -1, // deltaRow, deltaColumn
                    false)
            && checkWins(n, history, nbMoves, PLAYER_1, 2, 2, -1, -1, // deltaRow, deltaColumn
                    false)
            && checkWins(n, history, nbMoves, PLAYER_2, 2, 2, -1, -1, // deltaRow, deltaColumn
                    false)
            && checkWins(n, history, nbMoves, PLAYER_1, 2, 0, -1, 1, // deltaRow, deltaColumn
                    false)
            && checkWins(n, history, nbMoves, PLAYER_2, 2, 0, -1, 1, // deltaRow, deltaColumn
                    false);

        return result;
    }

    /**
     * Compares one wins call with expected; on a mismatch it prints the arguments and the cells of
     * the first nbMoves moves.
     */
    private static boolean checkWins(
            TicTacToe n,
            int[] history,
            int nbMoves,
            String player,
            int row,
            int column,
            int deltaRow,
            int deltaColumn,
            boolean expected) {
        if (n.wins(player, row, column, deltaRow, deltaColumn) != expected){
            System.out.println(
                "wins returns " + (! expected) + " for \"" + player
                    + "\" and row=" + row + ", column=" + column + ", deltaRow="
                    + deltaRow + ", deltaColumn=" + deltaColumn);
            System.out.println("  (history is " + Arrays.toString(
                        Arrays.copyOfRange(history, 0, nbMoves)));
            return false;
        }
        return true;
    }

    /**
     * winner is null for DRAWS, so the same loop checks that a drawn game reports no winner.
     */
    private boolean testGetWinner(int[][] plays, String winner) {
        boolean result = true;
        for (int[] play : plays) {
            TicTacToe n = builder.apply(PLAYER_1, PLAYER_2);

            if (play.length != 4) {
                result = result
                    && checkGetWinner(n, play, 0, null);
            }

            for (int i=0; i<play.length-5; i++) {
                n.execute(play[i] / 3, play[i] % 3);

                result = result
                    && checkGetWinner(n, play, i+1, null);
            }

            if (play.length != 4) {
                n.execute(play[play.length-5] / 3, play[play.length-5] % 3);
            }

            if (result) {
                result = result
                    && checkGetWinner(n, play, play.length-4, winner);
            }
        }
        return result;
    }

    private static boolean checkGetWinner(
            TicTacToe n,
            int[] history,
            int nbMoves,
            String expected) {
        String actual = n.getWinner();
        // Passes when both are null or the strings are equal; a null result is printed bare and a
        // name in quotes.
        if (actual == null && expected != null
        ||  actual != null && ! actual.equals(expected)) {
            System.out.print("getWinner returned "
                + ((actual == null) ? actual : ('"' + actual + '"')));
            System.out.println(" instead of \"" + expected + "\"");
            System.out.println("  (history is " + Arrays.toString(
                        Arrays.copyOfRange(history, 0, nbMoves))
                    + ")");
            return false;
        }
        return true;
    }

    /**
     * Every state before the last move must be in progress; after it the game must be over,
     * whether won or drawn.
     */
    private boolean testIsOver(int[][] plays) {
        boolean result = true;
        for (int[] play : plays) {
            TicTacToe n = builder.apply(PLAYER_1, PLAYER_2);

            if (play.length != 4) {
                result = result
                    && checkIsOver(n, play, 0, false);
            }

            for (int i=0; i<play.length-5; i++) {
                n.execute(play[i] / 3, play[i] % 3);

                result = result
                    && checkIsOver(n, play, i+1, false);
            }

            if (play.length != 4) {
                n.execute(play[play.length-5] / 3, play[play.length-5] % 3);
            }

            if (result) {
                result = result
                    && checkIsOver(n, play, play.length-4, true);
            }
        }
        return result;
    }

    private static boolean checkIsOver(
            TicTacToe n,
            int[] history,
            int nbMoves,
            boolean expected) {
        boolean actual = n.isOver();
        if (actual != expected) {
            System.out.println("isOver returned " + actual
                + " instead of " + expected);
            System.out.println("  (history is "
                + Arrays.toString(Arrays.copyOfRange(history, 0, nbMoves)));
            return false;
        }
        return true;
    }
}
