package games.factoredgames;

import java.util.ArrayList;
import java.util.List;

/**
 * A play of tic-tac-toe that can give the current player hints.
 */
public class TicTacToeWithHints extends TicTacToe {

    /**
     * Builds a play of tic-tac-toe with hints on an empty board.
     *
     * @param firstPlayer the player who moves first
     * @param secondPlayer the other player
     */
    public TicTacToeWithHints(String firstPlayer, String secondPlayer) {
        super(firstPlayer, secondPlayer);
    }

    /**
     * @return the empty cells, each as row * 3 + column, where the current
     *         player's opponent would complete a line if he played there
     */
    public List<Integer> hints() {
        List<Integer> hints = new ArrayList<>();
        for (int cell = 0; cell < 9; cell++) {
            if (isValid(cell)) {
                // The opponent's mark is tried in place, on the real board, and then removed.
                board[cell] = otherPlayer;
                if (holdsLine(otherPlayer)) {
                    hints.add(cell);
                }
                // Resetting the cell is required for every cell tried, or the hint would leave a
                // mark and later isValid calls would see the cell as taken.
                board[cell] = null;
            }
        }
        return hints;
    }
}
