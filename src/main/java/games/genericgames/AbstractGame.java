package games.genericgames;

import games.players.Player;

/**
 * A play of a two-player game that holds the players and hands the turn over
 * after each move.
 */
public abstract class AbstractGame implements Game, Cloneable {

    /** The player whose turn it is. */
    protected Player currentPlayer;

    /** The player who waits for his turn. */
    protected Player otherPlayer;

    /**
     * Builds a play in which firstPlayer moves first.
     *
     * @param firstPlayer the player who moves first
     * @param secondPlayer the other player
     */
    public AbstractGame(Player firstPlayer, Player secondPlayer) {
        this.currentPlayer = firstPlayer;
        this.otherPlayer = secondPlayer;
    }

    @Override
    public Player getCurrentPlayer() {
        return currentPlayer;
    }

    @Override
    public void execute(int move) {
        // doExecute runs before the swap, so subclasses mark or take for the player who is moving.
        doExecute(move);
        Player player = currentPlayer;
        currentPlayer = otherPlayer;
        otherPlayer = player;
    }

    /**
     * Plays a move for the current player, leaving the turn as it is.
     *
     * @param move a valid move
     */
    protected abstract void doExecute(int move);

    /**
     * @return a shallow copy of this play, for the subclasses' copy()
     */
    @Override
    protected AbstractGame clone() {
        try {
            // Object.clone copies fields shallowly: the players and any array are shared with the
            // original, so a subclass with mutable fields must copy them in copy().
            return (AbstractGame) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
