/*
 * Checks a Nim game against expected behaviour. Each public test logs its name through Util.log
 * and builds fresh Nim instances from four constructor arguments: initial matches, maximum per
 * move and two player names. It compares what the getters and predicates return with values worked
 * out here, prints a description of the first mismatch and returns Util.result of the outcome.
 * testRemoveMatches replays a fixed move list on one game and hands each comparison to
 * checkCurrentSituation, which also prints the move history so far.
 */
package alvazo.nim;

import games.nim.Nim;

import testutil.Util;

/**
 * A class testing Nim.
 * 
**/
public class NimTests {
    /**
     * Player names passed to every Nim built here; checkCurrentSituation compares the reported
     * player with these by reference, so a match there needs Nim to hand back the very String
     * object it received.
     */
    private final String player1 = "Alice";
    private final String player2 = "Bob";
    
    /**
     * Tests getInitialNbMatches(). 
     * @return true if and only if the test succeeds
     */
    public boolean testGetInitialNbMatches() {
        Util.log("NimTests", "testGetInitialNbMatches");
        // Each initial count is paired with a maximum of initial - 1, so the maximum always stays
        // below the pile size, e.g. 2 matches with a maximum of 1.
        for (int initial: new int[] {2, 3, 5, 11, 1000}) {
            Nim play = new Nim(initial, initial - 1, player1, player2);
            int returned = play.getInitialNbMatches();
            if (returned != initial) {
                System.out.print("Test failed for Nim with initial number of matches = " + initial);
                System.out.println(", getInitialNbMatches returned " + returned);
                return Util.result(false);
            }
        }
        return Util.result(true);
    }
    
    /**
     * Tests getCurrentNbMatches() right after the game starts. 
     * @return true if and only if the test succeeds
     */
    public boolean testGetCurrentNbMatches() {
        Util.log("NimTests", "testGetCurrentNbMatches");
        for (int initial: new int[] {2, 3, 5, 11, 1000}) {
            Nim play = new Nim(initial, initial - 1, player1, player2);
            int returned = play.getCurrentNbMatches();
            // Before any move the current count must equal the initial one.
            if (returned != initial) {
                System.out.print("Test failed for Nim with initial number of matches = " + initial);
                System.out.println(", getCurrentNbMatches returned " + returned
                                 + " right after construction");
                return Util.result(false);
            }
        }
        return Util.result(true);
    }
    
    /**
     * Tests getCurrentPlayer() right after the game starts. 
     * @return true if and only if the test succeeds
     */
    public boolean testGetCurrentPlayer() {
        Util.log("NimTests", "testGetCurrentPlayer");
        // 11 matches with a maximum of 3; the first name given, player1, must be the one to move
        // first.
        Nim play = new Nim(11, 3, player1, player2);
        String returned = play.getCurrentPlayer();
        // Formatted before the comparison so that a null result would print as the word null
        // rather than in quotes.
        String msg = (returned == null) ? "null" : "\"" + returned + "\"";
        returned = play.getCurrentPlayer();
        if (!returned.equals(player1)) {
            System.out.print("Test failed for play with players \"");
            System.out.print(player1 + "\" and \"" + player2);
            System.out.println("\", getCurrentPlayer returned " + msg
                               + " right after construction");
            return Util.result(false);
        }
        return Util.result(true);
    }
    
    /**
     * Tests removeMatches(). 
     * @return true if and only if the test succeeds
     */
    public boolean testRemoveMatches() {
        Util.log("NimTests", "testRemoveMatches");
        int nbInitial = 100;
        // The moves sum to 18 and none exceeds the maximum of 5 set below, so on a pile of 100
        // every move is legal and 82 matches remain at the end.
        int[] moves = new int[] {2, 3, 1, 5, 4, 1, 2};
        boolean firstPlayerAlice = true;
        boolean allOK = true;
        int nbRemoved = 0;
        Nim play = new Nim(nbInitial, 5, player1, player2);
        // allOK is still true here, so this check always runs; it checks the state before any
        // move, with the empty history "[]".
        if (allOK) {
            allOK = allOK && checkCurrentSituation(play, nbInitial, "[]", nbInitial - nbRemoved, player1);
        }
        String sequence = "";
        String comma = "";
        for (int m: moves) {
            play.removeMatches(m);
            sequence += comma + m;
            comma = ", ";
            nbRemoved += m;
            String expectedPlayer;
            // Turns alternate after every move: after the first move (2) Bob should be current
            // with 98 matches left, after the second (3) Alice with 95.
            firstPlayerAlice = !firstPlayerAlice;
            expectedPlayer = firstPlayerAlice ? player1 : player2;
            // The && short-circuits, so once one check fails no later check runs or prints, though
            // the remaining moves are still played on the game.
            allOK = allOK && checkCurrentSituation(play, nbInitial, "[" + sequence + "]", nbInitial - nbRemoved, expectedPlayer);
        }
        return Util.result(allOK);
    }
    
    /* Checks that the number of matches is nbCurrentMatches, and that the current player is currentPlayer.
     * Prints a message and returns false if this is not the case.
     * The message also gives the list of all moves played so far.
     */
    private boolean checkCurrentSituation(Nim play, int nbInitialMatches, String sequenceString, int nbCurrentMatches, String currentPlayer) {
        // The count is checked before the player, so a wrong count is reported on its own and the
        // player is then not compared.
        int actualNbMatches = play.getCurrentNbMatches();
        if (actualNbMatches!= nbCurrentMatches) {
            System.out.print("Test failed for play with " + nbInitialMatches + " matches");
            System.out.print(" and history of moves " + sequenceString);
            System.out.println(", getCurrentNbMatches returned " + actualNbMatches
                               + ", expected " + nbCurrentMatches);
            return false;
        }
        String actualCurrentPlayer = play.getCurrentPlayer();
        // Compared with != rather than equals, so an equal name held in a different String object
        // also counts as a mismatch.
        if (actualCurrentPlayer != currentPlayer) {
            String msg = (actualCurrentPlayer == null) ? "null" : "\"" + actualCurrentPlayer  + "\"";
            System.out.print("Test failed for play with " + nbInitialMatches + " matches");
            System.out.print(" and history of moves " + sequenceString);
            System.out.print(", getCurrentPlayer returned " + msg);
            System.out.println(", expected \"" + currentPlayer  + "\"");
            return false;
        }
        return true;
    }
    
    /**
     * Tests isValid(). 
     * @return true if and only if the test succeeds
     */
    public boolean testIsValid() {
        Util.log("NimTests", "testIsValid");
        // For each maximum, pile sizes run from 1 to twice the maximum, covering piles smaller
        // than, equal to and larger than the maximum; for 1000 that is 2000 games.
        for (int maxNumber: new int[] {1, 2, 5, 10, 1000}) {
            for (int nbInitial = 1; nbInitial <= 2 * maxNumber; nbInitial++) {
                Nim play = new Nim(nbInitial, maxNumber, player1, player2);
                // Every move from 1 up to the smaller of the maximum and the pile size must be
                // accepted; e.g. a pile of 3 with a maximum of 5 accepts 1, 2 and 3.
                for (int move = 1; move <= maxNumber && move <= nbInitial; move++) {
                    if (!play.isValid(move)) {
                        System.out.print("Test failed for play with " + nbInitial + " matches");
                        System.out.print(" and maximum number " + maxNumber);
                        System.out.println(", isValid(" + move + ") returned false instead of true");
                        return Util.result(false);
                    }
                }
                // Now should be false, try it
                for (int move = -1; move < 1; move++) {
                    // Moves -1 and 0 must be rejected, since fewer than one match cannot be taken.
                    if (play.isValid(move)) {
                        System.out.print("Test failed for play with " + nbInitial + " matches");
                        System.out.print(" and maximum number " + maxNumber);
                        System.out.println(", isValid(" + move + ") returned true instead of false");
                        return Util.result(false);
                    }
                }
                // bound is the largest legal move, min(maxNumber, nbInitial); the loop below tries
                // bound + 1 through 2 * bound + 1, all of which must be rejected, e.g. pile 3 with
                // maximum 5 gives bound 3 and tries 4 to 7.
                int bound = maxNumber;
                if (nbInitial < bound) {
                    bound = nbInitial;
                }
                for (int move = bound + 1; move < 2 * (bound + 1); move++) {
                    if (play.isValid(move)) {
                        System.out.print("Test failed for play with " + nbInitial + " matches");
                        System.out.print(" and maximum number " + maxNumber);
                        System.out.println(", isValid(" + move + ") returned true instead of false");
                        return Util.result(false);
                    }
                }
            }
        }
        return Util.result(true);
    }
    
    /**
     * Tests isOver(). 
     * @return true if and only if the test succeeds
     */
    public boolean testIsOver() {
        Util.log("NimTests", "testIsOver");
        for (int maxNumber: new int[] {1, 2, 5, 27}) {
            for (int nbInitial: new int[] {1, 2, 5, 10, 1000}) {
                // Only combinations whose maximum does not exceed the pile are built, so maximum
                // 27 is tried only with 1000 matches; such a game must not be over at the start.
                if (maxNumber <= nbInitial) {
                    Nim play = new Nim(nbInitial, maxNumber, player1, player2);
                    if (play.isOver()) {
                        System.out.print("Test failed for play with " + nbInitial + " matches");
                        System.out.print(" and maximum number " + maxNumber);
                        System.out.println(", isOver returned true");
                        return Util.result(false);
                    }
                }
            }
            // A pile of zero is built once for each maximum, and that game must already be over.
            Nim play = new Nim(0, maxNumber, player1, player2);
            if (!play.isOver()) {
                System.out.print("Test failed for play with 0 matches and maximum number " + maxNumber);
                System.out.println(", isOver returned false");
                return Util.result(false);
            }
        }
        return Util.result(true);
    }
    
    /**
     * Tests getWinner(). 
     * @return true if and only if the test succeeds
     */
    public boolean testGetWinner() {
        Util.log("NimTests", "testGetWinner");
        for (int maxNumber: new int[] {1, 2, 5, 27}) {
            for (String first: new String[] {player1, player2}) {
                // On the second pass the two names swap places; == is enough here because first is
                // always one of the two fields.
                String second = (first == player1) ? player2 : player1;
                // With zero matches the game is over at once, and the winner must be the player
                // named first.
                Nim play = new Nim(0, maxNumber, first, second);
                String returned = play.getWinner();
                String msg = (returned == null) ? "null" : "\"" + returned + "\"";
                if (!first.equals(returned)) {
                    System.out.print("Test failed for play with 0 matches and first player \""
                                     + first);
                    System.out.println("\", getWinner returned " + msg);
                    return Util.result(false);
                }
            }
            for (int nbInitial: new int[] {1, 2, 5, 10, 1000}) {
                if (maxNumber <= nbInitial) {
                    // A game that still has matches must report no winner, i.e. null.
                    Nim play = new Nim(nbInitial, maxNumber, player1, player2);
                    String returned = play.getWinner();
                    if (returned != null) {
                        System.out.print("Test failed for play with " + nbInitial + " matches");
                        System.out.println(", getWinner returned \"" + returned + "\" instead of null");
                        return Util.result(false);
                    }
                }
            }
        }
        return Util.result(true);
    }
}
