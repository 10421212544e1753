package alvazo.genericgames;

import games.genericgames.TicTacToe;
import games.players.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import testutil.Util;

/**
 * Tic-tac-toe tests.
 */
public class TicTacToeTests {

    public TicTacToeTests() {
        this((p1, p2) -> new TicTacToe(p1, p2), "genericgames.TicTacToeTests");
    }

    /**
     * The builder lets a subclass run every test here against its own TicTacToe subclass;
     * className labels the log lines of most tests.
     */
    public TicTacToeTests(final BiFunction<Player, Player, TicTacToe> builder, final String className) {
        this.builder = builder;
        this.className = className;
    }

    // Game builder, useful to test subclasses.
    protected BiFunction<Player, Player, TicTacToe> builder;
    // The name of this class.
    protected final String className;

    /**
     * Every game puts PLAYER_1 first, so the checks expect PLAYER_1 to move whenever an even
     * number of moves has been played.
     */
    protected static final Player PLAYER_1 = new MockPlayer(true);
    protected static final Player PLAYER_2 = new MockPlayer(false);

    /**
     * Tests {@link TicTacToe#getCurrentPlayer}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testGetCurrentPlayer() {
        Util.log("genericgames.Tests", "testGetCurrentPlayer");
        final TicTacToe game = builder.apply(PLAYER_1, PLAYER_2);
        final Player currentPlayer = game.getCurrentPlayer();
        // A non-null player is quoted so an empty or blank toString still shows up; null is
        // printed bare.
        String sCurrentPlayer = currentPlayer == null ? "null" : "\"" + currentPlayer + "\"";
        if (!PLAYER_1.equals(currentPlayer)) {
            System.out.print("Test failed for play with players ");
            System.out.print(PLAYER_1 + " and " + PLAYER_2);
            System.out.println(", getCurrentPlayer returned " + sCurrentPlayer + " right after construction");
            return Util.result(false);
        }
        return Util.result(true);
    }

    /**
     * Tests {@link TicTacToe#execute} and {@link TicTacToe#isValid}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testExecuteAndIsValid() {
        Util.log(className, "testExecuteAndIsValid");
        // Each square from 0 to 8 appears once, so this history fills the board.
        final List<Integer> moves = Arrays.asList(4, 0, 3, 5, 7, 1, 2, 6, 8);
        final TicTacToe game = builder.apply(PLAYER_1, PLAYER_2);
        // Successive assertions that can be false.
        boolean valid = true && checkIsValid(game, moves, 0);
        valid = valid && checkCurrentPlayer(game, 0);
        // With the short-circuit &&, checks after the first failure are skipped, so only that
        // failure is printed, while the moves are still executed.
        for (int i = 0; i < moves.size(); i++) {
            game.execute(moves.get(i));
            // No check follows the ninth move, so nothing is asserted about a full board.
            if (i != moves.size() - 1) {
                valid = valid && checkIsValid(game, moves, i + 1);
                valid = valid && checkCurrentPlayer(game, i + 1);
            }
        }
        return Util.result(valid);
    }

    /*
     * Checks that getCurrentPlayer returns the correct player, knowing that moveCount moves have been played.
     */
    private boolean checkCurrentPlayer(TicTacToe game, int moveCount) {
        // Turns alternate from PLAYER_1: after 0, 2 or 4 moves it is PLAYER_1, after 1, 3 or 5 it
        // is PLAYER_2.
        final Player currentPlayer = moveCount % 2 == 0 ? PLAYER_1 : PLAYER_2;
        final Player actualCurrentPlayer = game.getCurrentPlayer();
        if (!currentPlayer.equals(actualCurrentPlayer)) {
            System.out.println("getCurrentPlayer returned " + actualCurrentPlayer + " after " + moveCount + " moves");
            return false;
        }
        return true;
    }

    /*
     * Checks that isValid returns the correct values, knowing that the first numberOfMoves moves have already been
     * played.
     */
    private static boolean checkIsValid(TicTacToe game, List<Integer> moves, int numberOfMoves) {
        for (int move = 0; move < 9; move++) {
            // A square must be valid exactly when it is not among the first numberOfMoves entries;
            // with numberOfMoves 0 all nine squares must be valid.
            final boolean isValid = !moves.subList(0, numberOfMoves).contains(move);
            if (!isValid && game.isValid(move)) {
                System.out.print("isValid returns true for " + move + " while ");
                System.out.println(moves.subList(0, numberOfMoves) + " have been executed");
                return false;
            }
            if (isValid && !game.isValid(move)) {
                System.out.print("isValid returns false for " + move + " while ");
                System.out.println(moves.subList(0, numberOfMoves) + " have been executed");
                return false;
            }
        }
        return true;
    }

    /**
     * Tests {@link TicTacToe#validMoves()}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testValidMoves() {
        Util.log(className, "testValidMoves");
        final List<Integer> moves = Arrays.asList(4, 0, 3, 5, 7, 1, 2, 6, 8);
        final TicTacToe game = builder.apply(PLAYER_1, PLAYER_2);
        boolean valid = true && checkValidMoves(game, moves, 0);
        for (int i = 0; i < moves.size(); i++) {
            game.execute(moves.get(i));
            valid = valid && checkValidMoves(game, moves, i + 1);
        }
        return Util.result(valid);
    }

    private static boolean checkValidMoves(TicTacToe game, List<Integer> moves, int numberOfMoves) {
        final List<Integer> playedMoves = moves.subList(0, numberOfMoves);
        final List<Integer> returnedMoves = game.validMoves();
        // Computes the list of valid moves.
        List<Integer> validMoves = new ArrayList<>();
        // Building the list from 0 upward fixes the expected order; List.equals is
        // order-sensitive, so validMoves must list free squares in ascending order.
        for (int move = 0; move < 9; move++) {
            if (!playedMoves.contains(move)) {
                validMoves.add(move);
            }
        }
        if (!validMoves.equals(returnedMoves)) {
            System.out.println("validMoves returns " + returnedMoves + " while " + playedMoves + " have been executed");
            return false;
        }
        return true;
    }

    // Each history ends with the winning row, column, deltaRow and deltaColumn.
    private static final int[][] PLAYS_WON_BY_PLAYER_1 = { { 0, 3, 1, 4, 2, 0, 0, 0, 1 }, { 0, 2, 4, 5, 8, 0, 0, 1, 1 } };
    /**
     * The data read squares row by row (row * 3 + column): in { 0, 3, 1, 4, 2, 0, 0, 0, 1 }
     * PLAYER_1 takes 0, 1 and 2, and the line starts at row 0, column 0 with deltaRow 0,
     * deltaColumn 1. PLAYER_1 histories have an odd number of moves, PLAYER_2 histories an even
     * one.
     */
    private static final int[][] PLAYS_WON_BY_PLAYER_2 =
            { { 0, 3, 1, 4, 6, 5, 1, 0, 0, 1 }, { 7, 8, 3, 5, 1, 2, 0, 2, 1, 0 } };
    // The trailing -1 values fill the four entries that follow the moves.
    private static final int[][] DRAWS = { { 0, 1, 2, 3, 4, 6, 7, 8, 5, -1, -1, -1, -1 } };

    /**
     * Tests {@link TicTacToe#wins}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testWins() {
        Util.log(className, "testWins");
        boolean valid = true && testWins(PLAYS_WON_BY_PLAYER_1, PLAYER_1);
        valid = valid && testWins(PLAYS_WON_BY_PLAYER_2, PLAYER_2);
        return Util.result(valid);
    }

    /**
     * Tests {@link TicTacToe#getWinner}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testGetWinner() {
        Util.log(className, "testGetWinner");
        boolean valid = true && testGetWinner(PLAYS_WON_BY_PLAYER_1, PLAYER_1);
        valid = valid && testGetWinner(PLAYS_WON_BY_PLAYER_2, PLAYER_2);
        // DRAWS ends with no winner, so getWinner must return null after its last move. testWins
        // leaves DRAWS out, since its trailing -1 entries name no line.
        valid = valid && testGetWinner(DRAWS, null);
        return Util.result(valid);
    }

    /**
     * Tests {@link TicTacToe#isOver()}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testIsOver() {
        Util.log(className, "testIsOver");
        boolean valid = true && testIsOver(PLAYS_WON_BY_PLAYER_1);
        valid = valid && testIsOver(PLAYS_WON_BY_PLAYER_2);
        valid = valid && testIsOver(DRAWS);
        return Util.result(valid);
    }

    // Tests wins(Player, int, int, int, int) on histories like PLAYS_WON_BY_PLAYER_1
    private boolean testWins(int[][] playsWonByPlayer, Player winner) {
        // Successive assertions that can be false.
        boolean valid = true;
        for (int[] plays : playsWonByPlayer) {
            final TicTacToe game = builder.apply(PLAYER_1, PLAYER_2);
            // A history of length 4 holds no moves. This guard and the one below skip the
            // fresh-game check and the final move, which would otherwise read plays[-1] and throw
            // ArrayIndexOutOfBoundsException.
            if (plays.length != 4) {
                valid = valid && checkNobodyWins(game, plays, 0);
            }
            // No winners before the end.
            for (int i = 0; i < plays.length - 5; i++) {
                // Every move but the last is replayed here, each followed by a full no-win check.
                // With length 9 (five moves), i runs from 0 to 3 and plays[4] is the winning move.
                game.execute(plays[i]);
                valid = valid && checkNobodyWins(game, plays, i + 1);
            }
            if (plays.length != 4) {
                // The winning move
                game.execute(plays[plays.length - 5]);
            }
            // plays.length - 4 is the number of moves, and the last four entries name the line
            // that must now count as a win for winner.
            valid = valid && checkWins(game, plays, plays.length - 4, winner, plays[plays.length - 4],
                    plays[plays.length - 3], plays[plays.length - 2], plays[plays.length - 1], true);
        }
        return valid;
    }

    /*
     * Checks that no player wins along any row, column or diagonal, from either end.
     */
    private static boolean checkNobodyWins(TicTacToe game, int[] plays, int numberOfPlays) {
        // Rows.
        boolean valid = true;
        // Every line is probed from both ends for both players, and each call must return false:
        // 12 calls for rows, 12 for columns and 8 for diagonals, 32 in all.
        for (int row = 0; row < 3; row++) {
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, row, 0, 0, 1, false);
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, row, 0, 0, 1, false);
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, row, 2, 0, -1, false);
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, row, 2, 0, -1, false);
        }
        // Columns.
        for (int col = 0; col < 3; col++) {
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, 0, col, 1, 0, false);
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, 0, col, 1, 0, false);
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, 2, col, -1, 0, false);
            valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, 2, col, -1, 0, false);
        }
        // Diagonals.
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, 0, 0, 1, 1, false);
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, 0, 0, 1, 1, false);
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, 0, 2, 1, -1, false);
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, 0, 2, 1, -1, false);
        // Diagonals, from the opposite ends.
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, 2, 2, -1, -1, false);
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, 2, 2, -1, -1, false);
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_1, 2, 0, -1, 1, false);
        valid = valid && checkWins(game, plays, numberOfPlays, PLAYER_2, 2, 0, -1, 1, false);
        return valid;
    }

    /*
     * Checks that the call game.wins(player, row, column, deltaRow, deltaColumn) returns the expected boolean
     * expectedWin.
     */
    private static boolean checkWins(TicTacToe game, int[] plays, int numberOfPlays, Player player, int row, int column,
            int deltaRow, int deltaColumn, boolean expectedWin) {
        final boolean winning = game.wins(player, row, column, deltaRow, deltaColumn);
        if (winning != expectedWin) {
            // The two values differ here, so !expectedWin is what wins actually returned.
            System.out.println("wins returns " + !expectedWin + " for " + player + " and row=" + row + ", column="
                    + column + ", deltaRow=" + deltaRow + ", deltaColumn=" + deltaColumn);
            System.out.println("  (history is " + Arrays.toString(Arrays.copyOfRange(plays, 0, numberOfPlays)));
            return false;
        }
        return true;
    }

    // Tests getWinner on histories like PLAYS_WON_BY_PLAYER_1 and expects winner to win.
    private boolean testGetWinner(int[][] playsWonByPlayer, Player winner) {
        // Successive assertions that can be false.
        boolean valid = true;
        for (int[] plays : playsWonByPlayer) {
            final TicTacToe game = builder.apply(PLAYER_1, PLAYER_2);
            if (plays.length != 4) {
                valid = valid && checkGetWinner(game, plays, 0, null);
            }
            // No winners before the end.
            for (int i = 0; i < plays.length - 5; i++) {
                game.execute(plays[i]);
                valid = valid && checkGetWinner(game, plays, i + 1, null);
            }
            if (plays.length != 4) {
                // The last move
                game.execute(plays[plays.length - 5]);
            }
            valid = valid && checkGetWinner(game, plays, plays.length - 4, winner);
        }
        return valid;
    }

    /*
     * Checks that getWinner returns the expected winner.
     */
    private static boolean checkGetWinner(TicTacToe game, int[] plays, int numberOfPlays, Player expectWinner) {
        final Player winner = game.getWinner();
        // A null expectation passes only when getWinner returns null; otherwise the returned
        // player must equal the expected one.
        if ((winner == null && expectWinner != null) || (winner != null && !winner.equals(expectWinner))) {
            System.out.println("getWinner returned " + winner);
            System.out.println("  (history is " + Arrays.toString(Arrays.copyOfRange(plays, 0, numberOfPlays)));
            return false;
        }
        return true;
    }

    // Tests isOver on histories like PLAYS_WON_BY_PLAYER_1.
    private boolean testIsOver(int[][] playsWonByPlayer) {
        // Successive assertions that can be false.
        boolean valid = true;
        for (int[] plays : playsWonByPlayer) {
            final TicTacToe game = builder.apply(PLAYER_1, PLAYER_2);
            if (plays.length != 4) {
                valid = valid && checkIsOver(game, plays, 0, false);
            }
            // Not over before the end.
            for (int i = 0; i < plays.length - 5; i++) {
                game.execute(plays[i]);
                valid = valid && checkIsOver(game, plays, i + 1, false);
            }
            if (plays.length != 4) {
                // The last move
                game.execute(plays[plays.length - 5]);
            }
            // Over is expected only after the final move, whether that move wins or fills the
            // board as in DRAWS.
            valid = valid && checkIsOver(game, plays, plays.length - 4, true);
        }
        return valid;
    }

    /*
     * Check that calling isOver() returns expectOver.
     */
    private static boolean checkIsOver(TicTacToe game, int[] plays, int numberOfPlays, boolean expectOver) {
        boolean isOverResult = game.isOver();
        if (isOverResult != expectOver) {
            System.out.println("isOver returned " + isOverResult + " instead of " + expectOver);
            System.out.println("  (history is " + Arrays.toString(Arrays.copyOfRange(plays, 0, numberOfPlays)));
            return false;
        }
        return true;
    }

    /**
     * Tests {@link TicTacToe#copy()}.
     * 
     * @return {@code true} if the test passed, {@code false} otherwise
     */
    public boolean testCopy() {
        Util.log(className, "testCopy");
        final TicTacToe game = builder.apply(new MockPlayer(true), new MockPlayer(false));
        // originalGame is built the same way but never played on; it is the reference for what
        // game must still look like after the copy changes.
        final TicTacToe originalGame = builder.apply(new MockPlayer(true), new MockPlayer(false));
        final TicTacToe copy = (TicTacToe) game.copy();
        if (!areEqual(game, copy)) {
            System.out.println("TicTacToe game and its copy() are different");
            System.out.println("  game " + toString(originalGame));
            System.out.println("  copy " + toString(copy));
            return Util.result(false);
        }
        final TicTacToe playedGame = builder.apply(new MockPlayer(true), new MockPlayer(false));
        playedGame.execute(1);
        final TicTacToe originalPlayedGame = builder.apply(new MockPlayer(true), new MockPlayer(false));
        originalPlayedGame.execute(1);
        final TicTacToe playedCopy = (TicTacToe) playedGame.copy();
        if (!areEqual(playedGame, playedCopy)) {
            System.out.println("TicTacToe game and its copy() are different");
            System.out.println("  game " + toString(originalPlayedGame));
            System.out.println("  copy " + toString(playedCopy));
            return Util.result(false);
        }
        // Playing on the copy must leave game unchanged, so the copy may not share board or turn
        // state with it.
        copy.execute(2);
        if (!areEqual(game, originalGame)) {
            System.out.println("After execution of move 2 on copy, play has changed:");
            System.out.println("  initial game: " + toString(originalGame));
            System.out.println("  after executing move 2 on copy of initial game, copy is " + toString(copy));
            System.out.println(
                    "  after executing move 2 on copy of initial game, initial game has become " + toString(game));
            return Util.result(false);
        }
        return Util.result(true);
    }

    // Describes a game by its valid moves and its current player.
    private static String toString(TicTacToe game) {
        StringBuilder builder = new StringBuilder();
        builder.append("Empty squares (valid moves)=" + String.valueOf(game.validMoves()));
        // String.valueOf prints "null" for a missing player instead of throwing.
        builder.append(", current player=" + String.valueOf(game.getCurrentPlayer()));
        return builder.toString();
    }

    // Tests that the games have the same valid moves and current player
    private static boolean areEqual(TicTacToe game1, TicTacToe game2) {
        // Equality covers only the free squares and the current player. getCurrentPlayer on game1
        // must be non-null, or equals throws NullPointerException.
        return game1.validMoves().equals(game2.validMoves())
                && game1.getCurrentPlayer().equals(game2.getCurrentPlayer());
    }
}
