package games.tictactoe;

/**
 * A play of tic-tac-toe between two players, given by their names, on a 3x3
 * board whose cells are given by their row and column (0 to 2).
 */
public class TicTacToe {

    /** The lines of the board, each as its first cell's row and column, then its step. */
    private static final int[][] LINES = {
        {0, 0, 0, 1}, {1, 0, 0, 1}, {2, 0, 0, 1},
        {0, 0, 1, 0}, {0, 1, 1, 0}, {0, 2, 1, 0},
        {0, 0, 1, 1}, {0, 2, 1, -1}
    };

    /** The board: the player who marked each cell, or null for an empty cell. */
    protected final String[][] board = new String[3][3];

    /** The player whose turn it is. */
    protected String currentPlayer;

    /** The player who waits for his turn. */
    protected String otherPlayer;

    /**
     * Builds a play of tic-tac-toe on an empty board.
     *
     * @param firstPlayer the player who moves first
     * @param secondPlayer the other player
     */
    public TicTacToe(String firstPlayer, String secondPlayer) {
        this.currentPlayer = firstPlayer;
        this.otherPlayer = secondPlayer;
    }

    /**
     * @return the player whose turn it is
     */
    public String getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Marks a cell for the current player, then hands the turn over.
     *
     * @param row the cell's row, for a valid move
     * @param column the cell's column, for a valid move
     */
    public void execute(int row, int column) {
        // The cell is not checked: outside the board it throws ArrayIndexOutOfBoundsException, and
        // an occupied cell would be overwritten.
        board[row][column] = currentPlayer;
        String player = currentPlayer;
        currentPlayer = otherPlayer;
        otherPlayer = player;
    }

    /**
     * @param row a row
     * @param column a column
     * @return true if and only if the cell is on the board and empty
     */
    public boolean isValid(int row, int column) {
        // The bounds are tested first, and && stops before board is indexed out of range.
        return row >= 0 && row < 3 && column >= 0 && column < 3 && board[row][column] == null;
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
            // board is indexed [row][column]. The anti-diagonal {0, 2, 1, -1} visits (0, 2), (1,
            // 1) and (2, 0). An empty cell is null, which player.equals rejects.
            if (!player.equals(board[row + k * deltaRow][column + k * deltaColumn])) {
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
        // After execute, the one who completed a line is otherPlayer; currentPlayer is checked
        // first only by order of the code.
        if (holdsLine(currentPlayer)) {
            return currentPlayer;
        }
        return holdsLine(otherPlayer) ? otherPlayer : null;
    }

    /**
     * @return true if and only if a player has won or no cell is empty
     */
    public boolean isOver() {
        // A line ends the play even with empty cells left. The scan below detects only a full
        // board, which is a draw.
        if (getWinner() != null) {
            return true;
        }
        // The play goes on as soon as one empty cell, null, is found.
        for (String[] cells : board) {
            for (String cell : cells) {
                if (cell == null) {
                    return false;
                }
            }
        }
        return true;
    }
}
