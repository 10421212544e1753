package games.players;

import games.genericgames.Game;

/**
 * A player, who chooses his moves in the games that he plays.
 */
public interface Player {

    /**
     * Chooses a move for this player, the current player of a game.
     *
     * @param game a game that is not over
     * @return a valid move in game
     */
    int chooseMove(Game game);
}
