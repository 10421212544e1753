package games.factoredgames;

/**
 * A play of Nim: in turn, each player takes between 1 and a maximum number of
 * matches, and the player who takes the last match loses. A move is the
 * number of matches taken.
 */
public class Nim extends AbstractGame {

    /** The number of matches at the start of the play. */
    private final int initialNbMatches;

    /** The most matches that a player may take in one move. */
    private final int maxNbMatches;

    /** The number of matches left. */
    private int currentNbMatches;

    /**
     * Builds a play of Nim.
     *
     * @param initialNbMatches the number of matches at the start
     * @param maxNbMatches the most matches that may be taken in one move
     * @param firstPlayer the player who moves first
     * @param secondPlayer the other player
     */
    public Nim(int initialNbMatches, int maxNbMatches, String firstPlayer, String secondPlayer) {
        super(firstPlayer, secondPlayer);
        this.initialNbMatches = initialNbMatches;
        this.maxNbMatches = maxNbMatches;
        this.currentNbMatches = initialNbMatches;
    }

    /**
     * @return the number of matches at the start of the play
     */
    public int getInitialNbMatches() {
        return initialNbMatches;
    }

    /**
     * @return the number of matches left
     */
    public int getCurrentNbMatches() {
        return currentNbMatches;
    }

    @Override
    protected void doExecute(int move) {
        // This is not checked here. The caller must pass a move for which isValid holds, otherwise
        // the count can drop below zero and isOver never becomes true.
        currentNbMatches -= move;
    }

    /**
     * @param move a number of matches
     * @return true if and only if the current player may take that many matches
     */
    public boolean isValid(int move) {
        // All three bounds apply. For example, with 2 matches left and at most 3 per move, only 1
        // and 2 are valid.
        return move >= 1 && move <= maxNbMatches && move <= currentNbMatches;
    }

    /**
     * @return true if and only if no match is left
     */
    public boolean isOver() {
        return currentNbMatches == 0;
    }

    /**
     * @return once the play is over, the player whose turn it is, since the
     *         other one took the last match; null while matches are left
     */
    public String getWinner() {
        // For example, A takes the last match, execute hands the turn to B, and B, now current, is
        // the winner.
        return isOver() ? currentPlayer : null;
    }
}
