/*
 * Checks that Orchestrator.play stops at the right moment: each case plays a MockGame between two
 * scripted MockPlayers and passes only if each player's recorded history equals its whole script.
 * Scripts end in a negative code that finishes the game, or stop just before the opponent's
 * finishing move, so asking a player beyond its script throws. Standard output can be silenced for
 * the run and is put back afterwards.
 */
package alvazo.plays;

import games.plays.Orchestrator;

import java.io.PrintStream;

import testutil.Util;

public class OrchestratorTests {
    public static final int MAX_MOVE = 5;

    /**
     * Stream captured at construction; both the finally block and the failure report restore it.
     */
    private PrintStream out;

    public OrchestratorTests() {
        // Standard error not redirected, as standard output is
        this.out = System.out;
    }

    public boolean testPlay(boolean showOutput) {
        Util.log("OrchestratorTests", "testPlay");

        if (! showOutput) {
            // The anonymous subclass overrides both write methods to discard whatever bytes they
            // receive.
            System.setOut(new PrintStream(out) {
                @Override
                public void write(int b) {
                    // nothing
                }

                @Override
                public void write(byte[] buf, int off, int len) {
                    // nothing
                }
            });
        }

        boolean result = false;
        try {
            result = testPlay();
        }
        finally {
            if (! showOutput) {
                System.setOut(out);
            }
        }

        return Util.result(result);
    }

    private boolean testPlay() {
        MockPlayer alwaysWin1 = new MockPlayer(MockGame.PLAYER_1_WINS);
        MockPlayer alwaysWin2 = new MockPlayer(MockGame.PLAYER_2_WINS);
        MockPlayer alwaysDraw = new MockPlayer(MockGame.DRAW);
        MockPlayer alwaysZero = new MockPlayer(0);
        // An empty script passes only if the opponent's first move already ends the game, since
        // any chooseMove call on it would throw.
        MockPlayer neverPlay = new MockPlayer();
        // Against badMove1 the moves go 1, 5, 0, 0, then DRAW ends the game, leaving histories [1,
        // 0, -3] and [5, 0], each equal to its script.
        MockPlayer draw = new MockPlayer(1, 0, MockGame.DRAW);
        MockPlayer play1 = new MockPlayer(3, 5, MockGame.PLAYER_1_WINS);
        MockPlayer play2 = new MockPlayer(3, 5, MockGame.PLAYER_2_WINS);
        MockPlayer badMove1 = new MockPlayer(5, 0);
        MockPlayer badMove2 = new MockPlayer(1, 5, 0);

        boolean result = true;
           result = result && testPlay(alwaysWin1, neverPlay);
        // Each later case runs only while every earlier one passed, so the first failure skips the
        // rest.
        if (result) result = result && testPlay(alwaysWin2, neverPlay);
        if (result) result = result && testPlay(alwaysDraw, neverPlay);
        if (result) result = result && testPlay(alwaysZero, alwaysWin1);
        if (result) result = result && testPlay(alwaysZero, alwaysWin2);
        if (result) result = result && testPlay(alwaysZero, alwaysDraw);
        if (result) result = result && testPlay( draw,  badMove1);
        if (result) result = result && testPlay(play1,  badMove1);
        if (result) result = result && testPlay(play2,  badMove1);
        if (result) result = result && testPlay(badMove2, draw);
        if (result) result = result && testPlay(badMove2, play1);
        if (result) result = result && testPlay(badMove2, play2);

        return result;
    }

    private boolean testPlay(MockPlayer player1, MockPlayer player2) {
        try {
            MockGame game = new MockGame(player1, player2, MAX_MOVE);
            Orchestrator orchestrator = new Orchestrator(game);
            System.out.println("Simulating play...");
            orchestrator.play();
            System.out.println("end of simulation.");

            if (! game.getHistory(player1).equals(player1.getMoves())
            || ! game.getHistory(player2).equals(player2.getMoves())) {
                // Real output comes back here so the report shows even when output was silenced.
                System.setOut(out);
                System.out.println("Orchestrator.play ran play with the following history:");
                System.out.println(game.situationToString());

                System.out.println("But " + player1 + "'s moves should have been " + player1.getMoves());
                System.out.println("And " + player2 + "'s moves should have been " + player2.getMoves());

                return false;
            }
            return true;
        }
        finally {
            // Script objects are reused across cases (alwaysZero plays three times), so both
            // rewind here, even when play throws.
            player1.reinit();
            player2.reinit();
        }
    }
}
