package games.nim;

/**
 * A play of Nim between two players, given by their names: in turn, each
 * player takes between 1 and a maximum number of matches, and the player who
 * takes the last match loses.
 */
public class Nim {

    /** The number of matches at the start of the play. */
    private final int initialNbMatches;

    /** The most matches that a player may take in one move. */
    private final int maxNbMatches;

    /** The number of matches left. */
    private int currentNbMatches;

    /** The player whose turn it is. */
    private String currentPlayer;

    /** The player who waits for his turn. */
    private String otherPlayer;

    /**
     * Builds a play of Nim.
     *
     * @param initialNbMatches the number of matches at the start
     * @param maxNbMatches the most matches that may be taken in one move
     * @param firstPlayer the player who moves first
     * @param secondPlayer the other player
     */
    public Nim(int initialNbMatches, int maxNbMatches, String firstPlayer, String secondPlayer) {
        this.initialNbMatches = initialNbMatches;
        this.maxNbMatches = maxNbMatches;
        // The play starts with every match present and firstPlayer to move.
        this.currentNbMatches = initialNbMatches;
        this.currentPlayer = firstPlayer;
        this.otherPlayer = secondPlayer;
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

    /**
     * @return the player whose turn it is
     */
    public String getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Takes matches for the current player, then hands the turn over.
     *
     * @param nb the number of matches taken, a valid one
     */
    public void removeMatches(int nb) {
        // The matches are taken before the swap, so they count for the player who moves.
        currentNbMatches -= nb;
        String player = currentPlayer;
        currentPlayer = otherPlayer;
        otherPlayer = player;
    }

    /**
     * @param nb a number of matches
     * @return true if and only if the current player may take nb matches
     */
    public boolean isValid(int nb) {
        // All three bounds apply. For example, with 2 matches left and at most 3 per move, nb may
        // be only 1 or 2.
        return nb >= 1 && nb <= maxNbMatches && nb <= currentNbMatches;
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
        // The one who takes the last match loses. For example, A takes it, removeMatches passes
        // the turn to B, and B is returned as the winner.
        return isOver() ? currentPlayer : null;
    }
}
