package alvazo.players;

import games.genericgames.Game;
import games.players.Human;
import games.players.Player;

import java.io.PrintStream;
import java.util.Scanner;

import testutil.Util;

/**
 * A class for testing Human.
 * 
**/
public class HumanTests {
    /**
     * Holds the original System.out so it can be restored after output is silenced.
     */
    private PrintStream out;

    public HumanTests() {
        out = System.out;
    }
    
    /**
     * Tests chooseMove().
     * @param verbose true if and only if this must output (simulated) 
     *        machine-player interaction on System.out 
     * @return true if and only if the test succeeds
     */
    public boolean testChooseMove(boolean verbose) {
        Util.log("HumanTests", "testChooseMove");
        if (!verbose) {
            // Both write overloads are overridden to discard their bytes, so neither single bytes
            // nor arrays reach the real stream.
            System.setOut(new PrintStream(out) {
                    @Override
                    public void write(int b) {
                    }
                    @Override
                    public void write(byte[] buf, int off, int len) {
                    }
                });
        }
        boolean ok;
        try {
            ok = testChooseMove();
        } finally {
            if (!verbose) {
                System.setOut(out);
            }
        }
        return Util.result(ok);
    }
    
    /* This method does the real job of testChooseMove(); it restores
     * System.out to out only before reporting a failure.
     */
    private boolean testChooseMove() {
        // Every input in row i must yield the same move: row 0 gives -2, row 1 gives 0, row 2
        // gives 1; "-3 -1 -2" offers two invalid numbers first and "two 0" a non-number first.
        String[][] inputStrings = new String[][] {
            new String[] {"-2", "-3 -2", "-3 -1 -2"},
            new String[] {"0", "-3 0", "two 0"},
            new String[] {"1"}};
        // Only -2, 0 and 1 are valid, so -3 and -1 must be refused.
        Game game = new MockGame(-2, 0, 1);
        for (int i = 0; i < inputStrings.length; i++) {
            int expected = (i == 0) ? -2 : ((i == 1) ? 0 : 1);
            for (String s: inputStrings[i]) {
                Scanner sc = new Scanner(s);
                // A new Scanner and Human per input, so tokens left over from one input never
                // reach the next.
                Player p = new Human("Some name", sc);
                System.out.println("Simulating one interaction with the human...");
                int returned = p.chooseMove(game);
                System.out.println("end of simulation.");
                if (returned != expected) {
                    // Restored before printing so the failure shows even when output was silenced.
                    System.setOut(out);
                    System.out.print("chooseMove in HumanPlayer returned " + returned + " instead of "
                                     + expected);
                    System.out.print(" in situation with valid moves " + game.validMoves());
                    System.out.println(" on input \"" + s + "\"");
                    return false;
                }
            }
        }
        return true;
    }
}
