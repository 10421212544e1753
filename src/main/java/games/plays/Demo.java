package games.plays;

import games.genericgames.Game;
import games.genericgames.Nim;
import games.genericgames.TicTacToe;
import games.players.Human;
import games.players.NegamaxPlayer;
import games.players.Player;

import java.util.Scanner;

/**
 * The program's start: a person plays Nim or tic-tac-toe against the computer.
 */
public class Demo {

    /**
     * Plays one game, the person first.
     *
     * @param args "nim" for Nim with 11 matches, at most 3 taken per move;
     *        anything else, or nothing, for tic-tac-toe
     */
    public static void main(String[] args) {
        // The person is passed first, so he moves first.
        Player human = new Human("Human", new Scanner(System.in));
        Player computer = new NegamaxPlayer();
        // The length test runs first, so an empty args never reaches args[0]. The comparison is
        // case-sensitive.
        Game game = args.length > 0 && args[0].equals("nim")
                ? new Nim(11, 3, human, computer)
                : new TicTacToe(human, computer);
        new Orchestrator(game).play();
    }
}
