package games.players;

import games.genericgames.Game;

import java.util.Scanner;

/**
 * A person who plays by typing his moves.
 */
public class Human implements Player {

    /** The person's name. */
    private final String name;

    /** Where the person's moves are read. */
    private final Scanner scanner;

    /**
     * Builds a human player.
     *
     * @param name the person's name
     * @param scanner where the person's moves are read
     */
    public Human(String name, Scanner scanner) {
        this.name = name;
        this.scanner = scanner;
    }

    /**
     * Shows the valid moves, then reads numbers until one is a valid move.
     *
     * @param game a game that is not over
     * @return the first valid move read
     */
    @Override
    public int chooseMove(Game game) {
        StringBuilder moves = new StringBuilder("Valid moves for " + name + ":");
        for (int move : game.validMoves()) {
            moves.append(" [").append(game.moveToString(move)).append("]");
        }
        System.out.println(moves);
        System.out.print("Your move: ");
        int move = nextInt();
        // The game must not be over: with no valid move, no number read would end this loop.
        while (!game.isValid(move)) {
            System.out.print(move + " is not a valid move, try again: ");
            move = nextInt();
        }
        return move;
    }

    /**
     * Reads the next whole number, saying of each other word that it is refused.
     *
     * @return the whole number read
     */
    private int nextInt() {
        // next() takes the refused word off the input. Without it, hasNextInt would keep looking
        // at the same word and never return true. At end of input, next() throws
        // NoSuchElementException.
        while (!scanner.hasNextInt()) {
            System.out.print(scanner.next() + " is not a whole number, try again: ");
        }
        return scanner.nextInt();
    }

    /**
     * @return the person's name
     */
    @Override
    public String toString() {
        return name;
    }
}
