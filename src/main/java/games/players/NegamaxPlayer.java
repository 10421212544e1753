package games.players;

import games.genericgames.Game;

/**
 * A computer player who plays perfectly, by looking ahead at every end of the
 * game (the Negamax algorithm).
 */
public class NegamaxPlayer implements Player {

    /**
     * Computes the value of a game for its current player, when both sides
     * play perfectly.
     *
     * @param game a game
     * @return 1 if the current player wins, -1 if he loses, 0 for a draw
     */
    public int evaluate(Game game) {
        if (game.isOver()) {
            Player winner = game.getWinner();
            if (winner == null) {
                return 0;
            }
            // The value is from the view of the player to move at the end.
            return winner.equals(game.getCurrentPlayer()) ? 1 : -1;
        }
        // The start is -1, the lowest value, so any move's value replaces it. A game that is not
        // over but has no valid moves yields -1.
        int best = -1;
        for (int move : game.validMoves()) {
            best = Math.max(best, valueOf(game, move));
        }
        return best;
    }

    /**
     * @param game a game that is not over
     * @param move a valid move in game
     * @return the value of the game for its current player, once he played move
     */
    private int valueOf(Game game, int move) {
        // The move is played on a copy, so the look-ahead leaves the real game unchanged.
        Game next = game.copy();
        next.execute(move);
        // The opponent moves in next, so his value is negated for this player.
        return -evaluate(next);
    }

    /**
     * @param game a game that is not over
     * @return the first of the valid moves of the best value
     */
    @Override
    public int chooseMove(Game game) {
        int bestMove = 0;
        // The start is below every value, so the first move is always taken. The strict > keeps
        // the first move among equal values, and with no valid moves 0 is returned.
        int bestValue = Integer.MIN_VALUE;
        for (int move : game.validMoves()) {
            int value = valueOf(game, move);
            if (value > bestValue) {
                bestMove = move;
                bestValue = value;
            }
        }
        return bestMove;
    }

    /**
     * @return the player's name
     */
    @Override
    public String toString() {
        return "Negamax";
    }
}
