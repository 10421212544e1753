package alvazo.players;

import games.players.NegamaxPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import testutil.Util;

/**
 * A class for testing NegamaxPlayer.
 * 
**/
public class NegamaxPlayerTests {
    /** The list of games used for testing. These games can start as finished. */
    public final static List<TreeGame> GAMES;
    
    /** NegamaxPlayer, or an extension thereof. */
    protected final Supplier<? extends NegamaxPlayer> builder;

    /** The name of the NegamaxPlayer class being tested for improper extensions. */
    protected final String className; 
    
    static {
        // Runs once when the class loads; GAMES is shared by every instance and every supplied
        // player.
        GAMES = new ArrayList<>();
        // Finished games
        GAMES.add(makeFinishedTree(-1));
        // Finished trees have no moves, so testChooseMove skips them while testEvaluate still
        // checks their value.
        GAMES.add(makeFinishedTree(0));
        GAMES.add(makeFinishedTree(1));
        // Simple subtree of height 1, all leaves equal
        GAMES.add(makeOneLayerTree(1, 1, 1));
        GAMES.add(makeOneLayerTree(0, 0));
        GAMES.add(makeOneLayerTree(-1, -1, -1, -1, -1));
        // Simple subtree of height 1, two distinct leaves
        GAMES.add(makeOneLayerTree(1, 0));
        GAMES.add(makeOneLayerTree(0, 1));
        GAMES.add(makeOneLayerTree(1, -1));
        GAMES.add(makeOneLayerTree(-1, 1));
        GAMES.add(makeOneLayerTree(-1, 0));
        GAMES.add(makeOneLayerTree(0, -1));
        // Simple subtree of height 1, three+ leaves
        GAMES.add(makeOneLayerTree(1, 0, -1));
        GAMES.add(makeOneLayerTree(-1, 0, 1));
        GAMES.add(makeOneLayerTree(0, -1, 1));
        GAMES.add(makeOneLayerTree(0, 1, -1));
        GAMES.add(makeOneLayerTree(0, 1, -1, 0));
        // A simple binary tree of height 3
        Set<Integer> set;
        // Best moves are indexes of the root's children; here both children are equally good.
        set = new HashSet<>(Arrays.asList(0, 1));
        // Arguments are the shared hash code, the root value, the best moves, then the eight
        // leaves from left to right.
        GAMES.add(makeThreeLayerBinaryTree(0, -1, set, -1, 0, 1, 1, 1, 1, 0, 0));
        set = Collections.singleton(0);
        GAMES.add(makeThreeLayerBinaryTree(0, 1, set, 0, -1, 1, -1, -1, -1, 0, 0));
        set = Collections.singleton(1);
        GAMES.add(makeThreeLayerBinaryTree(0, 1, set, -1, -1, 0, 0, 0, -1, 1, -1));
        set = Collections.singleton(0);
        GAMES.add(makeThreeLayerBinaryTree(0, 0, set, 0, 1, -1, -1, 1, 1, -1, -1));
        set = Collections.singleton(1);
        GAMES.add(makeThreeLayerBinaryTree(0, 0, set, 1, 1, -1, -1, 0, 1, -1, -1));
        // Same trees, but keeping the default hash codes of the nodes
        set = new HashSet<>(Arrays.asList(0, 1));
        // null keeps each node's default hash code; run against the versions above where every
        // node has hash code 0, results must not depend on whether hash codes collide.
        GAMES.add(makeThreeLayerBinaryTree(null, -1, set, -1, 0, 1, 1, 1, 1, 0, 0));
        set = Collections.singleton(0);
        GAMES.add(makeThreeLayerBinaryTree(null, 1, set, 0, -1, 1, -1, -1, -1, 0, 0));
        set = Collections.singleton(1);
        GAMES.add(makeThreeLayerBinaryTree(null, 1, set, -1, -1, 0, 0, 0, -1, 1, -1));
        set = Collections.singleton(0);
        GAMES.add(makeThreeLayerBinaryTree(null, 0, set, 0, 1, -1, -1, 1, 1, -1, -1));
        set = Collections.singleton(1);
        GAMES.add(makeThreeLayerBinaryTree(null, 0, set, 1, 1, -1, -1, 0, 1, -1, -1));
    }
    

    /**
     * @param constr a supplier of NegamaxPlayer, or of an extension thereof; called by all tests in
     *        this class to construct the players being tested.
     * @param name the name of the NegamaxPlayer class being tested for improper extensions.
     */
    public NegamaxPlayerTests(Supplier<? extends NegamaxPlayer> constr, String name) {
        // builder is called afresh for every tree, so no player state carries from one tree to the
        // next.
        this.builder = constr;
        this.className = name;
    }
    
    /**
     * Builds an instance of this test class for the original NegamaxPlayer.
     */
    public NegamaxPlayerTests() {
        this(() -> new NegamaxPlayer(), "NegamaxPlayerTests");
    }
    
    /**
     * Tests evaluate(). 
     * @return true if and only if the test succeeds
     */
    public boolean testEvaluate() {
        Util.log(className, "testEvaluate");
        for (TreeGame tree: GAMES) {
            // A new player per tree.
            int returned = builder.get().evaluate(tree);
            if (returned != tree.rootValue) {
                System.out.print("Negamax player found value " + returned + " instead of "
                                 + tree.rootValue);
                System.out.println(" for game:");
                System.out.println(tree);
                return Util.result(false);
            }
        }
        return Util.result(true);
    }
    
    /**
     * Tests chooseMove(). 
     * @return true if and only if the test succeeds
     */
    public boolean testChooseMove() {
        Util.log(className, "testChooseMove");
        for (TreeGame tree: GAMES) {
            // A finished tree offers no move to choose.
            if (tree.isOver()) {
                continue;
            }
            int returned = builder.get().chooseMove(tree);
            // Any move in the best set passes, since several moves can be equally good.
            if (!tree.rootBestMoves.contains(returned)) {
                System.out.print("Negamax player found best move " + returned);
                System.out.println(" instead of one in " + tree.rootBestMoves +" for game:");
                System.out.println(tree);
                return Util.result(false);
            }
        }
        return Util.result(true);
    }
    
    /* Static methods for building trees of the mock games used in these tests. 
     * ************************************************************************
     */
    
    /**
     * Creates a finished tree with specified value.
     * @param value the finished value of the resulting tree
     * @return a (finished) tree of height 0 with root value associated with value 
     */
    public static TreeGame makeFinishedTree(int value) {
        // A finished tree has no move, hence an empty set of best moves.
        return new TreeGame(new TreeGame.GameNode(value), value, Collections.emptySet()); 
    }
    
    /**
     * Creates a tree of height 1 with the specified leaf values, in this order.
     * @param leafValues the specified leaf values, in order
     * @return a tree of height 1 with the specified leaves in order
     */
    public static TreeGame makeOneLayerTree(int ... leafValues) {
        TreeGame.GameNode[] leaves = new TreeGame.GameNode[leafValues.length];
        Integer bestValue = null;
        Set<Integer> bestMoves = new HashSet<>();
        for (int i = 0; i < leafValues.length; i++) {
            leaves[i] = new TreeGame.GameNode(leafValues[i]);
            // A move's value for the root is the negated leaf value: leaves (1, 0, -1) give -1, 0
            // and 1, so the root value is 1 and the best move is {2}.
            int value = -leafValues[i];
            // A strictly better value restarts the best set; an equal one adds its index to it.
            if (bestValue == null || value > bestValue) {
                bestValue = value;
                bestMoves.clear();
                bestMoves.add(i);
            } else if (bestValue == value) {
                bestMoves.add(i);
            }
        }
        return new TreeGame(new TreeGame.GameNode(leaves), bestValue, bestMoves); 
    }
    
    /**
     * Creates a binary tree of height 3 with the specified leaf values. In addition, makes the root have
     * specified value and best moves; leafValues holds the leaf values in order. If nodesHashCode is
     * not null, the hash codes of all nodes of the tree are set to it.
     * @param nodesHashCode null or a value set as the hash code of all nodes of the tree
     * @param rootValue the real value of the root
     * @param rootBestMoves the best moves at the root
     * @param leafValues the specified leaf values
     * @return a binary tree of height 3 with the specified leaves in order
     */
    public static TreeGame makeThreeLayerBinaryTree(
            Integer nodesHashCode, int rootValue, Set<Integer> rootBestMoves, int ... leafValues) {
        // Exactly eight leaves are read; fewer than eight values throws
        // ArrayIndexOutOfBoundsException and any extras are ignored.
        TreeGame.GameNode[] leaves = new TreeGame.GameNode[8];
        for (int i = 0; i < leaves.length; i++) {
            leaves[i] = new TreeGame.GameNode(leafValues[i]);
            if (nodesHashCode != null) {
                leaves[i].setHashCode(nodesHashCode);
            }
        }
        TreeGame.GameNode[] levelAboveLeaves = new TreeGame.GameNode[leaves.length / 2];
        for (int i = 0; i < levelAboveLeaves.length; i++) {
            // Leaves 2i and 2i + 1 become the children of node i, so leaves 0 and 1 share a
            // parent.
            levelAboveLeaves[i] = new TreeGame.GameNode(leaves[2 * i], leaves[2 * i + 1]);
            if (nodesHashCode != null) {
                levelAboveLeaves[i].setHashCode(nodesHashCode);
            }
        }
        TreeGame.GameNode[] levelUnderRoot = new TreeGame.GameNode[levelAboveLeaves.length / 2];
        for (int i = 0; i < levelUnderRoot.length; i++) {
            levelUnderRoot[i] = new TreeGame.GameNode(levelAboveLeaves[2 * i], levelAboveLeaves[2 * i + 1]);
            if (nodesHashCode != null) {
                levelUnderRoot[i].setHashCode(nodesHashCode);
            }
        }
        // The root gets the two nodes below it as children, so its moves are 0 and 1.
        TreeGame.GameNode root = new TreeGame.GameNode(levelUnderRoot);
        if (nodesHashCode != null) {
            root.setHashCode(nodesHashCode);
        }
        // rootValue and rootBestMoves are taken as given; nothing here checks them against the
        // leaves.
        return new TreeGame(root, rootValue, rootBestMoves); 
    }
}
