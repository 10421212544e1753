/*
 * Scripted game for exercising a play loop: any integer from DRAW (-3) up to maxMove is a legal
 * move, and doExecute appends it to the history of whichever player is current when it runs. The
 * three negative codes end the game, so isOver and getWinner read only the latest entry of the
 * player who is not current. PLAYER_1_WINS and PLAYER_2_WINS name a winner and DRAW names none.
 * copy gives the new game its own history lists.
 */
package alvazo.plays;

import games.genericgames.AbstractGame;
import games.genericgames.Game;
import games.players.Player;

import java.util.ArrayList;
import java.util.LinkedList;

public class MockGame extends AbstractGame {
    /**
     * All three codes sit below every ordinary move, so the single test lastMove < 0 in isOver
     * catches each of them.
     */
    public static final int DRAW = -3;
    public static final int PLAYER_1_WINS = -2;
    public static final int PLAYER_2_WINS = -1;

    private Player player1;
    private Player player2;
    private int maxMove;
    private LinkedList<Integer> history1;
    private LinkedList<Integer> history2;

    public MockGame(Player player1, Player player2, int maxMove) {
        super(player1, player2);
        this.player1 = player1;
        this.player2 = player2;
        this.maxMove = maxMove;
        this.history1 = new LinkedList<>();
        this.history2 = new LinkedList<>();
    }

    public LinkedList<Integer> getHistory(Player player) {
        // Returns the game's own list, not a copy; any player that is not player1 gets the second
        // history.
        return player.equals(player1) ? history1 : history2;
    }

    @Override
    public boolean isValid(int move) {
        return move >= DRAW && move <= maxMove;
    }

    @Override
    public ArrayList<Integer> validMoves() {
        ArrayList<Integer> valid = new ArrayList<>();
        // With maxMove 5 this yields the nine values -3 to 5, the same range isValid accepts.
        for (int i=DRAW; i<=maxMove; i++) {
            valid.add(i);
        }
        return valid;
    }

    @Override
    public Player getWinner() {
        // Player1 to move with an empty second history means no move has been made yet; returning
        // here also keeps getLast from throwing NoSuchElementException on an empty list.
        if (super.getCurrentPlayer().equals(player1) && history2.isEmpty()) {
            return null;
        }

        // The last move was made by the player who is not the current one
        int lastMove;
        if (super.getCurrentPlayer().equals(player1)) {
            lastMove = history2.getLast();
        }
        else {
            lastMove = history1.getLast();
        }

        if (lastMove == PLAYER_1_WINS) {
            return player1;
        }
        else if (lastMove == PLAYER_2_WINS) {
            return player2;
        }
        else {
            return null;
        }
    }

    @Override
    public boolean isOver() {
        // Same start-of-game guard as getWinner; when player2 is current, the first history must
        // already hold a move or getLast throws.
        if (super.getCurrentPlayer().equals(player1) && history2.isEmpty()) {
            return false;
        }

        // The last move was made by the player who is not the current one
        int lastMove;
        if (super.getCurrentPlayer().equals(player1)) {
            lastMove = history2.getLast();
        }
        else {
            lastMove = history1.getLast();
        }

        return lastMove < 0;
    }

    @Override
    public String moveToString(int move) {
        return move == DRAW ? "d\u00e9clarer_partie_nulle"
             : move == PLAYER_1_WINS ? "d\u00e9clarer_" + player1 + "_gagnant"
             : move == PLAYER_2_WINS ? "d\u00e9clarer_" + player2 + "_gagnant"
             :                         move + "";
    }

    @Override
    public String situationToString() {
        StringBuilder s = new StringBuilder();
        s.append("History of moves for " + player1 + ":");
        for (int move : history1) {
            s.append(" ");
            s.append(moveToString(move));
        }
        s.append(System.lineSeparator());
        s.append("History of moves for " + player2 + ":");
        for (int move : history2) {
            s.append(" ");
            s.append(moveToString(move));
        }
        s.append(System.lineSeparator());
        return s.toString();
    }

    @Override
    public Game copy() {
        // Players are shared, but each history gets a new list, so moves executed on one game
        // never appear in the other's history.
        MockGame result = new MockGame(player1, player2, maxMove);
        result.history1 = new LinkedList<>(history1);
        result.history2 = new LinkedList<>(history2);
        return result;
    }

    @Override
    protected void doExecute(int move) {
        LinkedList<Integer> history = super.getCurrentPlayer().equals(player1) ? history1 : history2;
        history.addLast(move);
    }
}
