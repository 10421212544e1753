package games.plays;

import games.genericgames.Game;
import games.players.Player;

/**
 * Plays one game to its end, on the console.
 */
public class Orchestrator {

    /** The game played. */
    private final Game game;

    /**
     * Builds an orchestrator for a game.
     *
     * @param game the game to play
     */
    public Orchestrator(Game game) {
        this.game = game;
    }

    /**
     * Asks the players for their moves in turn until the game is over, showing
     * the situation and each move, then the winner.
     */
    public void play() {
        while (!game.isOver()) {
            System.out.println(game.situationToString());
            Player player = game.getCurrentPlayer();
            // The move is not checked again; its validity rests on the Player contract.
            int move = player.chooseMove(game);
            // This is printed before execute, so moveToString and the announcement describe the
            // situation the move was chosen in.
            System.out.println(player + " plays " + game.moveToString(move));
            game.execute(move);
        }
        System.out.println(game.situationToString());
        // null means a draw here, because the loop above has ended the game.
        Player winner = game.getWinner();
        System.out.println(winner == null ? "Draw" : winner + " wins");
    }
}
