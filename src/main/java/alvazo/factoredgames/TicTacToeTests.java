package alvazo.factoredgames;

import games.factoredgames.AbstractGame;
import games.factoredgames.TicTacToe;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import testutil.AbstractionTests;
import testutil.Util;

/**
 * Every instance comes from builder, so a subclass of TicTacToe can reuse these tests by passing
 * its own builder.
 */
public class TicTacToeTests
{
    protected final BiFunction<String, String, TicTacToe> builder;
    protected final String className;
    
    //the playing field has this form:
    //0|1|2
    //3|4|5
    //6|7|8

    // A few utility constants
    protected static final String PLAYER_1="First-Player", PLAYER_2="Second-Player";

    //tested plays won by the first and by the second player respectively;
    //the last four entries of each play are the row, column, deltaRow and deltaColumn of the winning line
    private static final int[][] PLAYS_WON_BY_PLAYER_1={{0, 3, 1, 4, 2, 0, 0, 0, 1},{0, 2, 4, 5, 8, 0, 0, 1, 1}};
    /**
     * Moves alternate, starting with PLAYER_1, and the last move wins. For example, 0,3,1,4,2
     * gives PLAYER_1 the squares 0,1,2, which is row 0 from column 0 with step (0,1). Likewise
     * 7,8,3,5,1,2 gives PLAYER_2 the squares 8,5,2, which is column 2 from row 0 with step (1,0).
     */
    private static final int[][] PLAYS_WON_BY_PLAYER_2={{0, 3, 1, 4, 6, 5, 1, 0, 0, 1},{7, 8, 3, 5, 1, 2, 0, 2, 1, 0}};

    //a drawn game; the last four entries are unused and set to -1
    private static final int[][] DRAWS=
    {
            {0, 1, 2, 3, 4, 6, 7, 8, 5, -1, -1, -1, -1}
    };
    
    
    /**
     * by this ctor, constructor and methods of the class TicTacToe are tested
     */
    public TicTacToeTests() {
        // Builds plain TicTacToe objects and uses the class name as the log prefix.
        this((n1, n2) -> new TicTacToe(n1, n2), "factoredgames.TicTacToeTests");
    }

    /**
     * by this ctor, also subclasses of the class TicTacToe are tested
     * @param builder an object that builds TicTacToe instances
     * @param name a prefix for diagnostic printings
     */
    public TicTacToeTests(BiFunction<String, String, TicTacToe> builder, String name) {
        this.builder = builder;
        className = name;
    }
    

    /**
     * constructor and method getCurrentPlayer() are tested
     */
    public boolean testGetCurrentPlayer()
    {
        Util.log(className, "testGetCurrentPlayer");
        
        TicTacToe instanceToBeTested=builder.apply(PLAYER_1, PLAYER_2);
        
        String identityOfFirstPlayer=instanceToBeTested.getCurrentPlayer();
        
        String s=identityOfFirstPlayer==null ? "null" : "\"" + identityOfFirstPlayer+"\"";

        // Calling equals on PLAYER_1 lets a null answer fail instead of throwing.
        if(!PLAYER_1.equals(instanceToBeTested.getCurrentPlayer()))
        {
        System.out.print("Test failed for play with players \""+PLAYER_1+"\" and \""+PLAYER_2);
        System.out.println("\", getCurrentPlayer returned "+s+" right after construction");

        return Util.result(false);
        }
        
        return Util.result(true);
    }
    
  
    /**
     * method execute() and method getCurrentPlayer() are verified with the help of method isValid(), 
     * referring to 'private static boolean checkIsValid(TicTacToe instanceToBeTested, List<Integer> movesToExecute, int countOfMoves)'
     */
    public boolean testExecuteAndIsValid() 
    {
        Util.log(className, "testExecuteAndIsValid");

        //complete plays may be used when checking isValid():
        List<Integer> complete = Arrays.asList(4,0,3,5,7,1,2,6,8);

        //initialize the object to be tested and check whether it works when it is just composed
        TicTacToe instanceToBeTested=builder.apply(PLAYER_1, PLAYER_2);
        
        // In this play no one completes a line, so every move before the last leaves the game
        // open.
        boolean allOK=true;

        //check the state right after construction
        allOK=allOK && checkIsValid(instanceToBeTested, complete, 0) && checkCurrentPlayer(instanceToBeTested, 0);

        //test execute(), and check the state after each move but the last
        for(int i=0;i<complete.size();i++)
        {
            instanceToBeTested.execute(complete.get(i));
            // After the ninth move the board is full, so neither isValid nor the current player is
            // checked then.
            if(i!=complete.size()-1) allOK=allOK && checkIsValid(instanceToBeTested, complete, i+1) && checkCurrentPlayer(instanceToBeTested, i+1);
        }
        
        return Util.result(allOK);
    }
    
    private boolean checkCurrentPlayer(TicTacToe instanceToBeTested, int countOfMoves)
    {
        // PLAYER_1 moves whenever an even number of moves has been played, including zero.
        String indentityExpected=countOfMoves%2==0 ? PLAYER_1 : PLAYER_2;
        
        String actual=instanceToBeTested.getCurrentPlayer();
        
        if(!(indentityExpected.equals(actual)))
        {
        System.out.println("getCurrentPlayer returned \""+actual+"\" after "+countOfMoves+" moves");

        return false;
        }
        
        return true;
    }

    private static boolean checkIsValid(TicTacToe instanceToBeTested, List<Integer> movesToExecute, int countOfMoves)
    {
        for(int boardPosition=0;boardPosition<9;boardPosition++)
        {
            // The first countOfMoves entries are the squares already taken; only those must be
            // invalid, and every other square must be valid.
            boolean hasBeenExecuted=movesToExecute.subList(0,countOfMoves).contains(boardPosition);

            if(hasBeenExecuted && instanceToBeTested.isValid(boardPosition))
            {
            System.out.print("isValid returns true for "+boardPosition+" while ");
            System.out.println(movesToExecute.subList(0,countOfMoves)+" have been executed");

            return false;
            }
            else if(!hasBeenExecuted && !instanceToBeTested.isValid(boardPosition))
            {
            System.out.print("isValid returns false for "+boardPosition+" while ");
            System.out.println(movesToExecute.subList(0,countOfMoves)+" have been executed");

            return false;
            }
        }
            
        return true;
    }
    
    
    /**
     * method wins() is tested
     */
    public boolean testWins()
    {
        Util.log(className, "testWins");

        // The leading true does nothing; && stops at the first failing group, so later groups are
        // not run.
        return Util.result(true && testWins(PLAYS_WON_BY_PLAYER_1, PLAYER_1) && testWins(PLAYS_WON_BY_PLAYER_2, PLAYER_2));
    }
     
    /**
     * method getWinner() is tested
     */
    public boolean testGetWinner()
    {
        Util.log(className, "testGetWinner");

        // The draw must end with a null winner.
        return Util.result(true && testGetWinner(PLAYS_WON_BY_PLAYER_1, PLAYER_1) && testGetWinner(PLAYS_WON_BY_PLAYER_2, PLAYER_2) && testGetWinner(DRAWS, null));
    }
     
    /**
     * method isOver() is tested
     */
    public boolean testIsOver()
    {
        Util.log(className, "testIsOver");

        // A draw must also report the game as over once the board is full.
        return Util.result(true && testIsOver(PLAYS_WON_BY_PLAYER_1) && testIsOver(PLAYS_WON_BY_PLAYER_2) && testIsOver(DRAWS));
    }
    
    //methods used for testWins()
    //test wins() for series of move sequences by feeding the array iterationData to the tested TicTacToe instance
    private boolean testWins(int[][] iterationData, String player)
    {
        boolean totalSuccess=true;

        for(int[] timeSeries:iterationData)
        {
            // Each play starts from a fresh game, so plays cannot affect each other.
            TicTacToe instanceToBeTested=builder.apply(PLAYER_1, PLAYER_2);

            //nobody wins at the beginning
            if(timeSeries.length!=4) totalSuccess=totalSuccess && checkNobodyWins(instanceToBeTested, timeSeries, 0);

            //nobody wins after each move but the last one
            for(int time=0;time<timeSeries.length-5;time++)
            {
            // The loop plays every move except the last, e.g. 4 moves for a 9-entry play whose
            // moves occupy indices 0 to 4.
            int executed=timeSeries[time];
            instanceToBeTested.execute(executed);
            totalSuccess=totalSuccess && checkNobodyWins(instanceToBeTested, timeSeries, time+1);
            }
            
            //...and after the last move, exactly this player wins on the line given by the last four entries
            if(timeSeries.length!=4) instanceToBeTested.execute(timeSeries[timeSeries.length-5]);
            // length-4 is the number of moves played, which limits the history slice in any
            // message.
            totalSuccess=totalSuccess && checkWins(instanceToBeTested, timeSeries, timeSeries.length-4, player, timeSeries[timeSeries.length-4], timeSeries[timeSeries.length-3], timeSeries[timeSeries.length-2], timeSeries[timeSeries.length-1], true);
        }
        
        return totalSuccess;
    }

    private static boolean checkNobodyWins(TicTacToe instanceToBeTested, int[] timeSeries, int time)
    {
        boolean allOK=true;

        //verify that nobody wins on any row
        for(int top=0;top<3;top++)
        {
            // Each row is tried from both ends, starting at column 0 with step +1 and at column 2
            // with step -1, for both players.
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, top, 0, 0, 1, false);
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, top, 0, 0, 1, false);
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, top, 2, 0, -1, false);
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, top, 2, 0, -1, false);
        }

        //verify that nobody wins on any column
        for(int left=0;left<3;left++)
        {
            // Each column is tried from both ends, top with step +1 and bottom with step -1.
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, 0, left, 1, 0, false);
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, 0, left, 1, 0, false);
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, 2, left, -1, 0, false);
            allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, 2, left, -1, 0, false);
        }

        //verify that nobody wins on any diagonal
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, 0, 0, 1, 1, false);
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, 0, 0, 1, 1, false);
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, 0, 2, 1, -1, false);
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, 0, 2, 1, -1, false);
        // The two diagonals are tried again in reverse, starting from the bottom corners.
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, 2, 2, -1, -1, false);
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, 2, 2, -1, -1, false);
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_1, 2, 0, -1, 1, false);
        allOK=allOK && checkWins(instanceToBeTested, timeSeries, time, PLAYER_2, 2, 0, -1, 1, false);

        return allOK;
    }

    //verify that the method 'wins' of the instance returns isWinner on the given arguments, and print a diagnosis otherwise
    private static boolean checkWins(TicTacToe instanceToBeTested, int[] timeSeries, int moves, String player, int top, int left, int stepForward, int stepSidewards, boolean isWinner)
    {
        // stepForward is the row delta and stepSidewards the column delta, as the message shows.
        if(instanceToBeTested.wins(player, top, left, stepForward, stepSidewards)!=isWinner)
        {
            System.out.println("wins returns "+!isWinner+" for \""+player+"\" and row="+top+", column="+left+", deltaRow="+stepForward+", deltaColumn="+stepSidewards);
            // Prints only the moves played so far, taken from the start of the play.
            System.out.println("  (history is "+Arrays.toString(Arrays.copyOfRange(timeSeries, 0, moves)));
            
            return false;
        }
        else return true;
    }
    
    //auxiliary methods for testGetWinner()
    private boolean testGetWinner(int[][] iterationData, final String requestedWinner)
    {
        boolean totalSuccess=true;

        for(int[] timeSeries:iterationData)
        {
            TicTacToe instanceToBeTested=builder.apply(PLAYER_1, PLAYER_2);

            //nobody wins at the beginning
            if(timeSeries.length!=4) totalSuccess=totalSuccess && checkGetWinner(instanceToBeTested, timeSeries, 0, null);

            //verify that no player has won after each move but the last
            for(int time=0;time<timeSeries.length-5;time++)
            {
                int executed=timeSeries[time];
                instanceToBeTested.execute(executed);
                totalSuccess=totalSuccess && checkGetWinner(instanceToBeTested, timeSeries, time+1, null);
            }

            //play the last move
            if(timeSeries.length!=4) instanceToBeTested.execute(timeSeries[timeSeries.length-5]);

            //...and check that exactly this player has won the match
            totalSuccess=totalSuccess && checkGetWinner(instanceToBeTested, timeSeries, timeSeries.length-4, requestedWinner);
        }
    
        return totalSuccess;
    }

    private static boolean checkGetWinner(TicTacToe instanceToBeTested, int[] timeSeries, int moves, String requestedWinner)
    {
        // A null requestedWinner means nobody may have won; otherwise the names must be equal.
        String actualWinner=instanceToBeTested.getWinner();
        
        //verify that the right winner is found (or if 'requestedWinner' is null, that nobody wins)
        if(actualWinner==null && requestedWinner!=null || actualWinner!=null && !actualWinner.equals(requestedWinner))
        {
            // A null winner is printed without quotes.
            String actualWinnerInDiagnosePrinting=actualWinner==null ? actualWinner : "\""+actualWinner+"\"";

            System.out.print("getWinner returned "+actualWinnerInDiagnosePrinting);
            System.out.println(" instead of \""+requestedWinner+"\"");
            System.out.println("  (history is "+Arrays.toString(Arrays.copyOfRange(timeSeries, 0, moves))+")");
            return false;
        }
        else return true;
    }
    
    //auxiliary methods for testIsOver()
    private boolean testIsOver(int[][] iterationData)
    {
        boolean totalSuccess=true;

        for(int[] timeSeries:iterationData)
        {
            TicTacToe instanceToBeTested=builder.apply(PLAYER_1, PLAYER_2);

            //the game is not over at the beginning
            if(timeSeries.length!=4) totalSuccess=totalSuccess && checkIsOver(instanceToBeTested, timeSeries, 0, false);

            //verify that the game is not over after each move but the last
            for(int time=0;time<timeSeries.length-5;time++)
            {
            int executed=timeSeries[time];
            instanceToBeTested.execute(executed);
            totalSuccess=totalSuccess && checkIsOver(instanceToBeTested, timeSeries, time+1, false);
            }

            //after the last move, the game is over
            if(timeSeries.length!=4) instanceToBeTested.execute(timeSeries[timeSeries.length-5]);
            // The game must be over after the last move, whether by a win or, for the draw, by a
            // full board.
            totalSuccess=totalSuccess && checkIsOver(instanceToBeTested, timeSeries, timeSeries.length-4, true);
        }
    
        return totalSuccess;
    }

    private static boolean checkIsOver(TicTacToe instanceToBeTested, int[] timeSeries, int moves, boolean expectedQueryResponse)
    {
        boolean actual=instanceToBeTested.isOver();
        
        if(actual!=expectedQueryResponse)
        {
            System.out.println("isOver returned "+actual+" instead of "+expectedQueryResponse);
            System.out.println("  (history is "+Arrays.toString(Arrays.copyOfRange(timeSeries, 0, moves)));
        
            return false;
        }
    
        return true;
    }
    
    
    /**
     * ensure this tester tests an extension of AbstractGame
     */
    public boolean testExtends() {
       Util.log(className, "testExtends");
       // The subclass check is made on a plain TicTacToe instance.
       return Util.result(AbstractionTests.testExtends(AbstractGame.class,
               new TicTacToe(PLAYER_1, PLAYER_2)));
       
    }

}
