package alvazo.factoredgames;

import games.factoredgames.AbstractGame;
import games.factoredgames.Nim;

import testutil.AbstractionTests;
import testutil.Util;

/** Tests for Nim */
public class NimTests {
    // Test constants
    private final String player1 = "Alice";
    private final String player2 = "Bob";
    
    // Tests
    
    /** Method testGetInitialNbMatches
        tests getInitialNbMatches for a few initial numbers
        of matches */
    public boolean testGetInitialNbMatches() {
        Util.log("factoredgames.NimTests","testGetInitialNbMatches");
        boolean result = true;
        for(int nbMatches: new int[] {2,3,5,11,1000} ) {
            // maxOutTake stays one below the match count, e.g. 2 matches allow out-takes of at
            // most 1.
            int maxOutTake = nbMatches-1;
            
            Nim nim = new Nim(nbMatches,maxOutTake,player1,player2);
            int attemptedAndActual = nim.getInitialNbMatches();
            if(attemptedAndActual != nbMatches) {
                // Generate an error message for the programmer
                System.out.print("Test failed for Nim with initial number of matches = " + nbMatches);
                System.out.println(", getInitialNbMatches returned " + attemptedAndActual);
                // Stops at the first failing count, so at most one message is printed.
                result = false; break;
            }
        }
        return Util.result(result);
    }
    
    /** Method testGetCurrentNbMatches
        checks getCurrentNbMatches right after construction
        against a few initial numbers of matches */
    public boolean testGetCurrentNbMatches() {
        Util.log("factoredgames.NimTests","testGetCurrentNbMatches");
        boolean result = true;
        for(int nbMatches: new int[] {2,3,5,11,1000} ) {
            int maxOutTake = nbMatches-1;
            Nim nim = new Nim(nbMatches,maxOutTake,player1,player2);
            int attemptedAndExpected = nbMatches;
            int actual = nim.getCurrentNbMatches();
            // This string is only used in the failure message.
            String actualAsString = Integer.toString(actual);
            
            if(actual != attemptedAndExpected) {
                // Generate an error message for the programmer
                System.out.print("Test failed for Nim with initial number of matches = " + nbMatches);
                System.out.println(", getCurrentNbMatches returned " + actualAsString + " right after construction");
                result = false; break;
            }
        }
        return Util.result(result);
    }
    
    /** Method testGetCurrentPlayer
        tests getCurrentPlayer right after construction */
    public boolean testGetCurrentPlayer() {
        Util.log("factoredgames.NimTests","testGetCurrentPlayer");
        int nbMatches = 11;
        int maxOutTake = 3;
        Nim nim = new Nim(nbMatches,maxOutTake,player1,player2);
        
        // Do the request
        String actual = nim.getCurrentPlayer();
        // null is printed bare and names are printed in quotes, so the two cannot be confused in
        // the message.
        String actualAsString = actual == null ? "null" : "\"" + actual+"\"";
        
        String expected = player1;
        // Calling equals on the expected name lets a null answer fail instead of throwing.
        if(!expected.equals(nim.getCurrentPlayer())) {
            // Generate an error message for the programmer
            System.out.print("Test failed for play with players \"");
            System.out.print(player1 + "\" and \"" + player2);
            System.out.println("\", getCurrentPlayer returned " + actualAsString + " right after construction");
            return Util.result(false);
        }
        return Util.result(true);
    }
    
    /** Method testExecute
        checks execute on a little play */
    public boolean testExecute() {
        Util.log("factoredgames.NimTests","testExecute");
        int nbMatches = 100;
        int maxOutTake = 5;
        // Every out-take is at most maxOutTake and they sum to 18, so all moves are legal and 82
        // of the 100 matches remain at the end.
        int[] outTakes = new int[] {2,3,1,5,4,1,2};
        
        // Create the play
        Nim nim = new Nim(nbMatches,maxOutTake,player1,player2);
        
        // Check consistency right after creation
        int expectedNbMatches = nbMatches;
        // Rank 1 stands for player1; 1-rank flips it each move, 1 to 0 to 1, following the turn
        // order.
        int currentPlayerRank = 1;
        String expectedCurrentPlayer = player1;
        boolean result = true;
        // Check the consistency of those values
        result = result && checkCurrentSituation(nim, nbMatches, "[]", expectedNbMatches, expectedCurrentPlayer);
        
        // Execute each out-take and verify consistency
        String allOutTakesSoFar = "";
        String separator = "";
        for(int outTake: outTakes) {
            nim.execute(outTake);
            
            // Builds the history for messages, e.g. "2, 3, 1" after three moves.
            allOutTakesSoFar = allOutTakesSoFar + separator + (outTake);
            separator = ", ";
            // Update expecteds
            expectedNbMatches = expectedNbMatches - outTake;
            currentPlayerRank = 1-currentPlayerRank;
            expectedCurrentPlayer = (currentPlayerRank == 1 ? player1 : player2);
            
            // Check the consistency of those values
            result = result && checkCurrentSituation(nim, nbMatches, "["+allOutTakesSoFar+"]", expectedNbMatches, expectedCurrentPlayer);
        }
        
        return Util.result(result);
    }
    
    /** Method checkCurrentSituation checks that
        <- getCurrentNbMatches returns expectedNbMatches
        <- getCurrentPlayer returns expectedCurrentPlayer
        for the attemptedNbMatches +allOutTakesSoFar play.
        If this doesn't hold, it prints an appropriate
        error message on System.out. */
    private boolean checkCurrentSituation(
            Nim nim,                               // the tested play of Nim
            int attemptedNbMatches,                // the initial number of matches requested for nim
            String allOutTakesSoFar,               // the out-takes played so far on nim
            int expectedNbMatches,                 // the expected current number of matches
            String expectedCurrentPlayer) {        // the expected current player
        // These initial values are always overwritten before they are read.
        int actualNbMatches = -1;
        String actualCurrentPlayer = null;
        String actualCurrentPlayerAsString = null;
        
        // Do the requests and verify their answers
        
        actualNbMatches = nim.getCurrentNbMatches();
        
        // The match count is checked first; if it differs, the player is not checked at all.
        if(actualNbMatches != expectedNbMatches) {
            // Generate an error message for the programmer
            System.out.print("Test failed for play with " + attemptedNbMatches + " matches");
            System.out.print(" and history of moves " + allOutTakesSoFar);
            System.out.println(", getCurrentNbMatches returned " + actualNbMatches + ", expected " + expectedNbMatches);
            return false;
        }
        
        // The player is compared by reference below, so Nim must return the very String objects
        // passed to its constructor.
        actualCurrentPlayer = nim.getCurrentPlayer();
        actualCurrentPlayerAsString = actualCurrentPlayer == null ? "null" :
                                      "\"" + actualCurrentPlayer + "\"";
        
        if(actualCurrentPlayer != expectedCurrentPlayer) {
            // Generate an error message for the programmer
            String expectedCurrentPlayerAsString = "\""+expectedCurrentPlayer+"\"";
            System.out.print("Test failed for play with " + attemptedNbMatches + " matches");
            System.out.print(" and history of moves " + allOutTakesSoFar);
            System.out.print(", getCurrentPlayer returned " + actualCurrentPlayerAsString);
            System.out.println(", expected " + expectedCurrentPlayerAsString);
            return false;
        }
        
        return true;
    }
    
    
    
    /** Method testIsValid
         tests a few nim games with various isValid results */
    public boolean testIsValid() {
        Util.log("factoredgames.NimTests","testIsValid");
        // The maxOutTake and nbMatches
        for(int maxOutTake: new int[] {1, 2, 5, 10, 1000})
            for(int nbMatches = 1; nbMatches <= 2*maxOutTake; nbMatches++) {
                // The Nim play "nim" we test
                Nim nim = new Nim(nbMatches,maxOutTake,player1,player2);
                // The rule tested is that an out-take is valid exactly when it lies between 1 and
                // min(maxOutTake, nbMatches). The loops check every value in that range, then -1
                // and 0, then min+1 up to 2*min+1. For example, maxOutTake 5 with 3 matches checks
                // 1 to 3 as valid and 4 to 7 as invalid. nbMatches runs from 1 to 2*maxOutTake, so
                // both the limit by maxOutTake and the limit by the remaining matches occur.
                int outTake;
                
                // The out-takes from 1 to min(maxOutTake, nbMatches)
                for(outTake = 1; outTake <= maxOutTake && outTake <= nbMatches; outTake++)
                    if(!nim.isValid(outTake)) {
                        // Generate an error message for the programmer
                        System.out.print("Test failed for play with " + nbMatches + " matches");
                        System.out.print(" and maximum number " + maxOutTake);
                        System.out.println(", isValid(" + outTake + ") returned false instead of true");
                        return Util.result(false);
                    }
                
                // The out-takes below 1
                for(outTake = -1; outTake < 1; outTake++)
                    if(nim.isValid(outTake)) {
                        // Generate an error message for the programmer
                        System.out.print("Test failed for play with " + nbMatches + " matches");
                        System.out.print(" and maximum number " + maxOutTake);
                        System.out.println(", isValid(" + outTake + ") returned true instead of false");
                        return Util.result(false);
                    }
                
                // The out-takes > min(maxOutTake, nbMatches)
                for(outTake = Math.min(maxOutTake,nbMatches)+1; outTake < 2*(Math.min(maxOutTake,nbMatches)+1); outTake++)
                    if(nim.isValid(outTake)) {
                        // Generate an error message for the programmer
                        System.out.print("Test failed for play with " + nbMatches + " matches");
                        System.out.print(" and maximum number " + maxOutTake);
                        System.out.println(", isValid(" + outTake + ") returned true instead of false");
                        return Util.result(false);
                    }
            }
        
        return Util.result(true);
    }
    
    /** Method testIsOver
        checks isOver */
    public boolean testIsOver() {
        Util.log("factoredgames.NimTests","testIsOver");
        // The game is over only when there are no matches left
        for(int maxOutTake: new int[] {1,2,5,27}) {
            // The tests with remaining matches
            for(int nbMatches: new int[] {1,2,5,10,1000}) {
                // Counts below maxOutTake are skipped, e.g. with maxOutTake 27 only the 1000-match
                // game is checked.
                if(maxOutTake > nbMatches) continue;
                Nim nim = new Nim(nbMatches,maxOutTake,player1,player2);
                if(nim.isOver()) {
                    // Generate an error message for the programmer
                    System.out.print("Test failed for play with " + nbMatches + " matches");
                    System.out.print(" and maximum number " + maxOutTake);
                    System.out.println(", isOver returned true");
                    return Util.result(false);
                }
            }
            // The test with no remaining matches
            Nim nim = new Nim(0,maxOutTake,player1,player2);
            // A game built with 0 matches must be over immediately.
            if(!nim.isOver()) {
            // Generate an error message for the programmer
            System.out.print("Test failed for play with 0 matches and maximum number " + maxOutTake);
            System.out.println(", isOver returned false");
            return Util.result(false);
            }
        }
        
        return Util.result(true);
    }
    
    /** Method testGetWinner
        tests getWinner */
    public boolean testGetWinner() {
        Util.log("factoredgames.NimTests","testGetWinner");
        // With no matches left from the start, the first player is the winner
        for(int maxOutTake: new int[] {1,2,5,27}) {
            // The tests with the game initially over
            for(String firstPlayer: new String[] {player1, player2}) {
                // The reference comparison works because firstPlayer always holds one of the two
                // constants.
                String secondPlayer = (firstPlayer == player1 ? player2 : player1);
                int nbMatches = 0;
                // Both player orders are tried, so the winner must follow the turn order and not a
                // particular name.
                Nim nim = new Nim(nbMatches,maxOutTake,firstPlayer,secondPlayer);
                String actual = nim.getWinner();
                String actualAsString = (actual == null ? "null" : "\""+actual+"\"");
                // Calling equals on firstPlayer lets a null winner fail instead of throwing.
                if(!firstPlayer.equals(actual)) {
                    // Generate an error message for the programmer
                    System.out.print("Test failed for play with 0 matches and first player \""+firstPlayer);
                    System.out.println("\", getWinner returned " + actualAsString);
                    return Util.result(false);
                }
            }
            
            // The test with the game not yet over
            for(int nbMatches: new int[] {1,2,5,10,1000}) {
                // The same skip as in testIsOver: only games with at least maxOutTake matches are
                // checked, and none of them is over yet.
                if(maxOutTake > nbMatches) continue;
                Nim nim = new Nim(nbMatches,maxOutTake,player1,player2);
                String actual = nim.getWinner();
                String actualAsString = (actual == null ? "null" : "\""+actual+"\"");
                // Used only in the message, since the check itself is actual != null.
                String expected = null;
                
                if(actual != null) {
                    // Generate an error message for the programmer
                    System.out.print("Test failed for play with " + nbMatches + " matches");
                    System.out.println(", getWinner returned " + actualAsString + " instead of " + expected);
                    return Util.result(false);
                }
            }
        }
        
        return Util.result(true);
    }
    
    /** Method testExtends
        ensures this Tests class is written for an extension of AbstractGame */
    public boolean testExtends() {
       Util.log("factoredgames.NimTests","testExtends");
       // A Nim with 13 matches and out-takes of up to 3 is enough to check that Nim is a subclass
       // of AbstractGame.
       return Util.result(AbstractionTests.testExtends(AbstractGame.class,
                                                       new Nim(13,3,player1,player2)));
       
    }
}
