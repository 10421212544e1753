/*
 * Player that replays a fixed list of moves in order, one per chooseMove call; once the list is
 * used up Iterator.next throws NoSuchElementException, and reinit rewinds to the first move.
 */
package alvazo.plays;

import games.genericgames.Game;
import games.players.Player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MockPlayer implements Player {
    protected List<Integer> moves;
    private Iterator<Integer> it;

    public MockPlayer(int... moves) {
        this.moves = new ArrayList<>();
        for (int move : moves) {
            this.moves.add(move);
        }
        this.it = this.moves.iterator();
    }

    @Override
    public int chooseMove(Game game) {
        return it.next();
    }

    public List<Integer> getMoves() {
        return moves;
    }

    public void reinit() {
        it = moves.iterator();
    }

    @Override
    public String toString() {
        return "#" + System.identityHashCode(this);
    }
}
