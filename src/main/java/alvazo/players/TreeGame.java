package alvazo.players;

import games.genericgames.Game;
import games.players.Player;

import java.util.ArrayList;
import java.util.Set;

/**
 * A (mock) game over a tree of nodes, used for testing players: the moves at
 * a node are its children's indices, and a leaf ends the game with its value,
 * for the player who is to move there.
 */
public class TreeGame implements Game {

    /** A node of the tree: a leaf with its value, or an inner node with its children. */
    public static class GameNode {
        /** The leaf's value for the player to move: 1 won, -1 lost, 0 draw. */
        private final int value;

        /** The children; empty for a leaf. */
        private final GameNode[] children;

        /** The hash code, or null for Object's. */
        private Integer fixedHashCode;

        /** Builds a leaf with its value. */
        public GameNode(int value) {
            this.value = value;
            this.children = new GameNode[0];
        }

        /** Builds an inner node with its children. */
        public GameNode(GameNode... children) {
            // The value of an inner node is never read, since getWinner reads node.value only once
            // isOver holds, which is at a leaf.
            this.value = 0;
            this.children = children;
        }

        /** Sets what hashCode() returns. */
        public void setHashCode(int hashCode) {
            this.fixedHashCode = hashCode;
        }

        @Override
        public int hashCode() {
            // With no fixed code, Object's identity hash is used, so situationToString shows a
            // per-object number; setHashCode lets a test fix that number.
            return fixedHashCode == null ? super.hashCode() : fixedHashCode;
        }
    }

    /** The value of the root for the first player. */
    public final int rootValue;

    /** The best moves at the root. */
    public final Set<Integer> rootBestMoves;

    /** The current node. */
    private GameNode node;

    /** Whether the first player is to move. */
    private boolean first;

    /**
     * Builds a game at the root of a tree, the first player to move.
     *
     * @param root the root of the tree
     * @param rootValue the value of the root for the first player
     * @param rootBestMoves the best moves at the root
     */
    public TreeGame(GameNode root, int rootValue, Set<Integer> rootBestMoves) {
        this.node = root;
        this.first = true;
        this.rootValue = rootValue;
        this.rootBestMoves = rootBestMoves;
    }

    @Override
    public void execute(int move) {
        // The move is not checked: a move outside 0 to children.length - 1 throws
        // ArrayIndexOutOfBoundsException.
        node = node.children[move];
        first = !first;
    }

    @Override
    public Player getCurrentPlayer() {
        // A new object on each call, so NegamaxPlayer's winner.equals(getCurrentPlayer()) goes
        // through MockPlayer's equals, not identity.
        return new MockPlayer(first);
    }

    @Override
    public boolean isValid(int move) {
        return move >= 0 && move < node.children.length;
    }

    @Override
    public ArrayList<Integer> validMoves() {
        ArrayList<Integer> moves = new ArrayList<>();
        for (int move = 0; move < node.children.length; move++) {
            moves.add(move);
        }
        return moves;
    }

    @Override
    public Player getWinner() {
        if (!isOver() || node.value == 0) {
            return null;
        }
        // The value is for whoever moves at the leaf. For example, after one move from the root
        // first is false, so value 1 makes the second player the winner.
        return new MockPlayer(node.value > 0 ? first : !first);
    }

    @Override
    public boolean isOver() {
        return node.children.length == 0;
    }

    @Override
    public String moveToString(int move) {
        return "" + move;
    }

    @Override
    public String situationToString() {
        return "Node " + node.hashCode() + " with " + node.children.length + " children";
    }

    @Override
    public Game copy() {
        // The copy shares the nodes, which execute never changes; only the current node and the
        // turn are its own.
        TreeGame copy = new TreeGame(node, rootValue, rootBestMoves);
        copy.first = first;
        return copy;
    }
}
