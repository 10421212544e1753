package games.factoredgames;

/**
 * A play of a two-player game, with players given by their names, in which
 * the players move in turn and each move is an int.
 */
public abstract class AbstractGame {

    /** The player whose turn it is. */
    protected String currentPlayer;

    /** The player who waits for his turn. */
    protected String otherPlayer;

    /**
     * Builds a play in which firstPlayer moves first.
     *
     * @param firstPlayer the player who moves first
     * @param secondPlayer the other player
     */
    public AbstractGame(String firstPlayer, String secondPlayer) {
        // The turn lives only in these two fields; execute swaps them after every move.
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
     * Plays a move for the current player, then hands the turn over.
     *
     * @param move a valid move
     */
    public void execute(int move) {
        // doExecute runs before the swap, so a subclass still sees the mover in currentPlayer.
        // TicTacToe marks the board with it.
        doExecute(move);
        String player = currentPlayer;
        currentPlayer = otherPlayer;
        otherPlayer = player;
    }

    /**
     * Plays a move for the current player, leaving the turn as it is.
     *
     * @param move a valid move
     */
    protected abstract void doExecute(int move);
}
