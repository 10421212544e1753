package alvazo.players;

import games.genericgames.Game;
import games.players.Player;

import java.util.ArrayList;

/**
 * A trivial (mock) game used for testing purposes, with a fixed list of valid moves.
 * It can neither execute moves nor be over.
 * 
**/
public class MockGame implements Game {

    /** The object representing the first player in this game. */ 
    private static final Player PLAYER = new MockPlayer(true);
    
    /** The list of valid moves.  */
    private ArrayList<Integer> validMoves;
    
    /** Constructs a game with specified valid moves. 
     * @param moves the valid moves
     */
    public MockGame(int... moves) {
        // Moves are kept in the order given, duplicates included; no arguments gives an empty
        // list.
        validMoves = new ArrayList<Integer>();
        for (int move: moves) {
            validMoves.add(move);
        }
    } 

    /* (non-Javadoc)
     * @see games.genericgames.Game#execute(int)
     */
    @Override
    public void execute(int move) {
        // Any attempt to play a move fails, so a player under test must only inspect the game.
        throw new UnsupportedOperationException("Mock games cannot execute moves");
    }

    /* (non-Javadoc)
     * @see games.genericgames.Game#getCurrentPlayer()
     */
    @Override
    public Player getCurrentPlayer() {
        // Always the same shared first MockPlayer, since no move ever changes the situation.
        return PLAYER;
    }

    /* (non-Javadoc)
     * @see games.genericgames.Game#isValid(int)
     */
    @Override
    public boolean isValid(int move) {
        // The int is boxed and compared by equals, so membership is by value.
        return validMoves.contains(move);
    }
    
    /* (non-Javadoc)
     * @see games.genericgames.Game#validMoves()
     */
    @Override
    public ArrayList<Integer> validMoves() {
        // Returns the internal list itself, so a caller that changes it changes this game's valid
        // moves.
        return validMoves;
    }

    /* (non-Javadoc)
     * @see games.genericgames.Game#getWinner()
     */
    @Override
    public Player getWinner() {
        throw new UnsupportedOperationException("Mock games are never over " 
                                                + "(hence getWinner should never be called)");
    }
    
    /* (non-Javadoc)
     * @see games.genericgames.Game#isOver()
     */
    @Override
    public boolean isOver() {
        // Never over, so callers must not reach getWinner.
        return false;
    }
    
    /* (non-Javadoc)
     * @see games.genericgames.Game#moveToString(int)
     */
    @Override
    public String moveToString(int move) {
        return "" + move;
    }
    
    /* (non-Javadoc)
     * @see games.genericgames.Game#situationToString()
     */
    @Override
    public String situationToString() {
        return "(Meaningless) situation of a MockGame";
    }
    
    /* (non-Javadoc)
     * @see games.genericgames.Game#copy()
     */
    @Override
    public Game copy() {
        // Starting from an empty game and copying the moves gives the copy its own list; changing
        // one leaves the other untouched.
        MockGame result = new MockGame();
        result.validMoves.addAll(this.validMoves);
        return result;
    }
}
