/*
 * Turns the test methods of a fixed list of suite classes into JUnit dynamic tests through
 * reflection. Each qualifying method runs on a fresh instance made by the suite's public
 * no-argument constructor, and passes only if it returns true.
 */
package alvazo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * Runs each public boolean test method of the hand-written suites, inherited
 * ones included, as its own test; a method with a boolean parameter gets false.
 */
class AllTests {

    /** The suites. */
    private static final Class<?>[] SUITES = {
        alvazo.nim.NimTests.class,
        alvazo.tictactoe.TicTacToeTests.class,
        alvazo.tictactoe.TicTacToeWithHintsTests.class,
        alvazo.factoredgames.AbstractGameTests.class,
        alvazo.factoredgames.NimTests.class,
        alvazo.factoredgames.TicTacToeTests.class,
        alvazo.factoredgames.TicTacToeWithHintsTests.class,
        alvazo.genericgames.AbstractGameTests.class,
        alvazo.genericgames.NimTests.class,
        alvazo.genericgames.TicTacToeTests.class,
        alvazo.genericgames.TicTacToeWithHintsTests.class,
        alvazo.players.HumanTests.class,
        alvazo.players.NegamaxPlayerTests.class,
        alvazo.plays.OrchestratorTests.class,
    };

    @TestFactory
    List<DynamicTest> suites() {
        List<DynamicTest> tests = new ArrayList<>();
        for (Class<?> suite : SUITES) {
            // getMethods yields only public methods, inherited ones included, so private or
            // protected test methods are never run.
            for (Method method : suite.getMethods()) {
                // Only primitive boolean return types qualify, so a method returning Boolean is
                // skipped.
                if (method.getName().startsWith("test") && method.getReturnType() == boolean.class) {
                    // Any method with parameters gets a single false argument; a method with none
                    // gets an empty array.
                    Object[] args = method.getParameterCount() == 0 ? new Object[0] : new Object[] {false};
                    // The instance is built inside the lambda, so state is never shared between
                    // runs, and any exception thrown by invoke fails that test.
                    tests.add(DynamicTest.dynamicTest(suite.getName() + "." + method.getName(), () ->
                            assertTrue((Boolean) method.invoke(suite.getConstructor().newInstance(), args))));
                }
            }
        }
        return tests;
    }
}
