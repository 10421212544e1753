package alvazo.genericgames;

import games.genericgames.AbstractGame;
import games.genericgames.Game;
import games.players.Player;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Faux jeu de test. Le jeu possède 4 coups possibles : -1 (continuer), 0 (match nul),
 * 1 (victoire du joueur 1) et 2 (victoire du joueur 2).
 * Le coup 1 (resp. 2) équivaut à un coup qui fait gagner le joueur 1 (resp. le joueur 2)
 * et met fin à la partie.
 * Le coup 0 équivaut à arrêter la partie par un match nul.
 * Un historique des coups joués est conservé de façon à pouvoir calculer si le jeu
 * est terminé ou non, et le résultat.
 */
public class MockGame extends AbstractGame {

	/**
	 * Liste des coups valides dans le jeu.
	 */
	private static final ArrayList<Integer> VALID_MOVES = new ArrayList<>();
	
	static {
		// Insertion order -1, 0, 1, 2 is the order validMoves() reports.
		VALID_MOVES.add(-1);
		VALID_MOVES.add(0);
		VALID_MOVES.add(1);
		VALID_MOVES.add(2);
	}

	/**
	 * Premier joueur participant au jeu.
	 */
	private Player player1;

	/**
	 * Second joueur participant au jeu.
	 */
	private Player player2;

	/**
	 * Liste des coups joués.
	 */
	private Stack<Integer> moves;
	
	/**
	 * Construit un nouveau jeu fictif dont player1 est le premier joueur
	 * et player2 le second.
	 * @param player1 le premier joueur participant au jeu.
	 * @param player2 le second joueur participant au jeu.
	 */
	public MockGame(Player player1, Player player2) {
		super(player1, player2);
		this.player1 = player1;
		this.player2 = player2;
		this.moves = new Stack<Integer>();
	}

	@Override
	protected void doExecute(int move) {
		this.moves.push(move);
	}

	@Override
	public boolean isValid(int move) {
		return MockGame.VALID_MOVES.contains(move);
	}

	@Override
	public ArrayList<Integer> validMoves() {
		// This returns the shared static list itself, so a caller that modifies it changes the
		// valid moves of every MockGame.
		return MockGame.VALID_MOVES;
	}

	@Override
	public Player getWinner() {
		// peek() throws EmptyStackException on an empty history, so getWinner must only be called
		// after at least one move.
		if ( this.moves.peek() == 1 ) return player1;
		if ( this.moves.peek() == 2 ) return player2;
		return null;
	}

	@Override
	public boolean isOver() {
		// Only a non-negative last move ends the game; an empty history or a last move of -1 means
		// play goes on.
		return !this.moves.isEmpty() && this.moves.peek() >= 0;
	}

	@Override
	public String moveToString(int move) {
		switch (move) {
		case -1:
			return "faire continuer la partie";
		case 0:
			return "arrêter sur une partie nulle";
		case 1:
			return "faire gagner le premier joueur";
		case 2:
			return "faire gagner le second joueur";
		default :
			throw new RuntimeException("Coup inconnu : "+move);
		}
	}

	@Override
	public String situationToString() {
		return "Joueur courant : "+super.getCurrentPlayer();
	}

	@Override
	public Game copy() {
		// Tests using MockGame must never call copy(), since it always throws.
		throw new UnsupportedOperationException("Situations of MockGame's cannot be copied");
	}

}
