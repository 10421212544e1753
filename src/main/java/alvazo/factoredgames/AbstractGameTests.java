package alvazo.factoredgames;

import testutil.Util;

/** Tests for AbstractGame */
public class AbstractGameTests{
    // Test constants
    private final String player1 = "Alice";
    private final String player2 = "Bob";
    
    // Tests
    
    /** Method testGetCurrentPlayer
         tests the getCurrentPlayer method to check
         that, right after construction, that method
         returns the name of the first player */
    public boolean testGetCurrentPlayer() {
        Util.log("factoredgames.AbstractGameTests","testGetCurrentPlayer");
        MockGame game = new MockGame(player1,player2);
        String actual;
        String actualAgain;
        
        // Request the current player right after construction
        actual = game.getCurrentPlayer();
        
        // Request the current player again -- getCurrentPlayer() must not
        // alter anything in the game state, so this second query must
        // return the same player
        actualAgain = game.getCurrentPlayer();
                
        // The second query is the one that is checked, the first one is reported
        if(!actualAgain.equals(player1)) {
            System.out.print("Test failed for play of mock game with players ");
            System.out.print(player1 + " and " + player2);
            // The printed value is the first answer, while the check uses the second, so a
            // getCurrentPlayer that changes the game state on the first call still fails here.
            System.out.println(", getCurrentPlayer returned: \""+actual+"\" right after construction");
            return Util.result(false);
        }
        
        return Util.result(true);
    }
    
    
    /** Method testExecute
         tests a little play of a concrete subclass of 
         AbstractGame and checks getCurrentPlayer's returns
         after each move -- since doExecute is abstract,
         a Mock implementation of AbstractGame allows
         to test the particular behavior implemented in
         AbstractGame (alternation of the players after
         each move) */
    public boolean testExecute() {
        Util.log("factoredgames.AbstractGameTests","testExecute");
        MockGame game = new MockGame(player1,player2);
        
        // Check the current player right after construction
        int nbMoves = 0;
        String expectedPlayer = player1;
        boolean result = true;
        // The && short-circuits, so after the first failed check no later check runs and only one
        // failure message is printed.
        result = result && checkCurrentSituation(game,nbMoves,expectedPlayer);
        
        // Do some fake moves and check that the current player has been
        // switched after each move
        for(nbMoves = 1; nbMoves < 10; nbMoves++) {
            // MockGame ignores the move, so -1 never reaches any game rules and only the player
            // switching in AbstractGame is tested.
            int move = -1;
            game.execute(move);
            // After an odd number of moves it is the second player's turn, e.g. Bob after move 1,
            // Alice after move 2.
            expectedPlayer = (nbMoves % 2 == 1 ? player2 : player1);
            result = result && checkCurrentSituation(game,nbMoves,expectedPlayer);
        }
               
        return Util.result(result);
    }
    
    /** Method checkCurrentSituation
         checks the getCurrentPlayer response for the subject game
         object after nbMoves moves during its play;
         expectedPlayer provides the expectation;
         if checkCurrentSituation finds an error, it prints it on
         System.out and returns false, else prints nothing and returns true */
    private boolean checkCurrentSituation(MockGame game,      // the game
                                          int nbMoves,        // the number of moves played so far
                                          String expectedPlayer) { // for the current player
        // Request the current player
        String actualPlayer = null;
        // The player is compared by reference below, so the game must return the same String
        // objects given to its constructor; an equal copy would fail.
        actualPlayer = game.getCurrentPlayer();
        
        // Verify the request's answers
        if(actualPlayer != expectedPlayer) {
            System.out.print("Test failed for play of mock game with players ");
            System.out.print(player1 + " and " + player2);
            System.out.println(", getCurrentPlayer returned: " + actualPlayer + " after " + nbMoves + " moves ");
            return false;
        }
        return true;
    }
}
