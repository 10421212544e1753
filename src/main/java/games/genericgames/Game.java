package games.genericgames;

import games.players.Player;

import java.util.ArrayList;

/**
 * A play of a two-player game, in which the players move in turn and each move
 * is an int.
 */
public interface Game {

    /**
     * Plays a move for the current player, then hands the turn over.
     *
     * @param move a valid move
     */
    void execute(int move);

    /**
     * @return the player whose turn it is
     */
    Player getCurrentPlayer();

    /**
     * @param move a move
     * @return true if and only if the current player may play move
     */
    boolean isValid(int move);

    /**
     * @return the valid moves, in increasing order
     */
    ArrayList<Integer> validMoves();

    /**
     * @return the winner once the play is over, or null (no winner yet, or a draw)
     */
    Player getWinner();

    /**
     * @return true if and only if the play is over
     */
    boolean isOver();

    /**
     * @param move a move
     * @return the move, as a person reads it
     */
    String moveToString(int move);

    /**
     * @return the situation of the play, as a person reads it
     */
    String situationToString();

    /**
     * @return an independent play in the same situation
     */
    Game copy();
}
