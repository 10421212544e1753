package games.factoredgames;

/**
 * A play of tic-tac-toe on a 3x3 board. A move is the cell row * 3 + column.
 */
public class TicTacToe extends AbstractGame {

    /** The lines of the board, each as its first cell's row and column, then its step. */
    private static final int[][] LINES = {
        {0, 0, 0, 1}, {1, 0, 0, 1}, {2, 0, 0, 1},
        {0, 0, 1, 0}, {0, 1, 1, 0}, {0, 2, 1, 0},
        {0, 0, 1, 1}, {0, 2, 1, -1}
    };

    /** The board, cell row * 3 + column: the player who marked it, or null when empty. */
    protected final String[] board = new String[9];

    /**
     * Builds a play of tic-tac-toe on an empty board.
     *
     * @param firstPlayer the player who moves first
     * @param secondPlayer the other player
     */
    public TicTacToe(String firstPlayer, String secondPlayer) {
        super(firstPlayer, secondPlayer);
    }

    @Override
    protected void doExecute(int move) {
        // The move must be valid: outside 0 to 8 it throws ArrayIndexOutOfBoundsException, and an
        // occupied cell would be overwritten.
        board[move] = currentPlayer;
    }

    /**
     * @param move a cell, row * 3 + column
     * @return true if and only if the cell is on the board and empty
     */
    public boolean isValid(int move) {
        return move >= 0 && move < 9 && board[move] == null;
    }

    /**
     * Tells whether a player holds the three cells (row + k * deltaRow,
     * column + k * deltaColumn), for k = 0, 1, 2.
     *
     * @param player a player
     * @param row the first cell's row
     * @param column the first cell's column
     * @param deltaRow the step between rows
     * @param deltaColumn the step between columns
     * @return true if and only if the three cells hold player's marks
     */
    public boolean wins(String player, int row, int column, int deltaRow, int deltaColumn) {
        for (int k = 0; k < 3; k++) {
            // The cell index is row * 3 + column at step k. On the anti-diagonal {0, 2, 1, -1}, k
            // = 2 gives (0 + 2) * 3 + 2 - 2 = 6. An empty cell holds null, which player.equals
            // rejects, so player must not be null.
            if (!player.equals(board[(row + k * deltaRow) * 3 + column + k * deltaColumn])) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param player a player
     * @return true if and only if player holds a row, a column or a diagonal
     */
    protected boolean holdsLine(String player) {
        for (int[] line : LINES) {
            if (wins(player, line[0], line[1], line[2], line[3])) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the player who holds a row, a column or a diagonal, or null
     */
    public String getWinner() {
        // Right after execute, the player who just completed a line is otherPlayer. The current
        // player is checked first only by order of the code.
        if (holdsLine(currentPlayer)) {
            return currentPlayer;
        }
        return holdsLine(otherPlayer) ? otherPlayer : null;
    }

    /**
     * @return true if and only if a player has won or no cell is empty
     */
    public boolean isOver() {
        // A line ends the play even while empty cells remain. The scan below covers only the draw
        // on a full board.
        if (getWinner() != null) {
            return true;
        }
        for (String cell : board) {
            if (cell == null) {
                return false;
            }
        }
        return true;
    }
}
