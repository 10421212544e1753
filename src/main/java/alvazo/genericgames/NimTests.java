package alvazo.genericgames;

import games.genericgames.Nim;
import games.players.Player;

import java.util.ArrayList;
import java.util.List;

import testutil.Util;

/**
 * Classe de test des services fournis par la classe Nim.
 */
public class NimTests {
	/**
	 * Premier joueur participant au jeu de Nim, ayant un nom.
	 */
	private final Player player1 = new MockPlayer(true);
	/**
	 * Second joueur participant au jeu de Nim, ayant un nom.
	 */
	private final Player player2 = new MockPlayer(false);
	
	/**
	 * Tests de la méthode getInitialNbMatches de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testGetInitialNbMatches() {
		Util.log("genericgames.NimTests","testGetInitialNbMatches");
		
		for (int nbMatches: new int[] {2,3,5,11,1000}) {
			// The maximum is one below the count, e.g. 2 matches with at most 1 per move.
			Nim initialGameState = new Nim(nbMatches,nbMatches-1,player1,player2);
			int returned = initialGameState.getInitialNbMatches();
			if (returned != nbMatches) {
				System.out.print("Test failed for Nim with initial number of matches = "+nbMatches);
				System.out.println(", getInitialNbMatches returned "+returned);
				return Util.result(false);
			}
		}
		
		return Util.result(true);
	}

	/**
	 * Tests de la méthode getCurrentNbMatches de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testGetCurrentNbMatches() {
		Util.log("genericgames.NimTests","testGetCurrentNbMatches");
		
		for (int nbMatches: new int[] {2,3,5,11,1000}) {
			Nim initialGameState = new Nim(nbMatches,nbMatches-1,player1,player2);
			int returned = initialGameState.getCurrentNbMatches();
			if (returned != nbMatches) {
				System.out.print("Test failed for Nim with initial number of matches = "+nbMatches);
				System.out.println(", getCurrentNbMatches returned "+returned+" right after construction");
				return Util.result(false);
			}
		}
		
		return Util.result(true);
	}
	
	/**
	 * Test de la méthode getCurrentPlayer de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testGetCurrentPlayer() {
		Util.log("genericgames.NimTests","testGetCurrentPlayer");
		
		Nim initialGameState = new Nim(11,3,player1,player2);
		Player returned = initialGameState.getCurrentPlayer();
		String sReturned = (returned == null) ? "null" : "\""+returned+"\"";
		if ( ! initialGameState.getCurrentPlayer().equals(player1) ) {
			System.out.print("Test failed for play with players ");
			System.out.print(player1+" and "+player2);
			System.out.println(", getCurrentPlayer returned "+sReturned+" right after construction");
			return Util.result(false);
		}
		return Util.result(true);
	}

	/**
	 * Tests des méthodes getCurrentNbMatches et getCurrentPlayer de la classe Nim.
	 * Joue une séquence de coups à partir d'une situation initiale choisie.
	 * Vérifie après chaque coup les résultats des méthodes de test.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testExecute() {
		Util.log("genericgames.NimTests","testExecute");
		int initialNbMatches = 100;
		int nbMaxMatches = 5;
		// The moves sum to 18, so 82 of the 100 matches remain and the game never ends during the
		// test; no move exceeds the maximum of 5.
		int[] moves        = {  2,  3,  1,  5,  4,  1,  2};
		Player expectedPlayer = player1;
		int nbRemainingMatches = initialNbMatches;
		boolean ok = true;
		
		final Nim game = new Nim(initialNbMatches, nbMaxMatches, player1, player2);
		
		ok = ok && checkCurrentSituation(game, initialNbMatches, "[]", nbRemainingMatches, expectedPlayer);
		
		String movesDesc = "";
		String separate = "";
		for (int m: moves) {
			game.execute(m);
			movesDesc += separate + m;
			separate = ", ";
			nbRemainingMatches -= m;
			// The current player is expected to alternate after every move, starting from player1.
			expectedPlayer = expectedPlayer == player1 ? player2 : player1;
			ok = ok && checkCurrentSituation(game, initialNbMatches, "["+movesDesc+"]", nbRemainingMatches, expectedPlayer);
		}
		
		return Util.result(ok);
	}
	
	/**
	 * Fonction utilitaire pour les méthodes testExecute qui vérifie le résultats
	 * des méthodes getCurrentNbMatches et getCurrentPlayer comparé à l'historique
	 * de jeu depuis la situation initiale.
	 * @param game une situation du jeu de Nim.
	 * @param initialNbMatches le nombre initial de matches dans la situation initiale.
	 * @param movesDesc une description de l'historique de jeu depuis la situation initiale jusqu'à la situation courante.
	 * @param expectedNbMatches le nombre de matches attendu dans la situation courante.
	 * @param expectedPlayer le joueur courant attendu dans la situation courante.
	 * @return true si les vérifications réussissent, false sinon.
	 */
	private boolean checkCurrentSituation(Nim game, int initialNbMatches, String movesDesc, int expectedNbMatches, Player expectedPlayer) {
		int returned = game.getCurrentNbMatches();
		if (! (returned == expectedNbMatches)) {
			System.out.print("Test failed for play with "+initialNbMatches+" matches");
			System.out.print(" and history of moves "+movesDesc);
			System.out.println(", getCurrentNbMatches returned "+returned+", expected "+expectedNbMatches);
			return false;
		}
		Player returnedPlayer = game.getCurrentPlayer();
		// Identity comparison: the game must return the same player1 or player2 instance it was
		// given.
		if (returnedPlayer != expectedPlayer) {
			String sReturnedPlayer = (returnedPlayer == null) ? "null" : "\""+returnedPlayer+"\"";
			System.out.print("Test failed for play with "+initialNbMatches+" matches");
			System.out.print(" and history of moves "+movesDesc);
			System.out.print(", getCurrentPlayer returned "+sReturnedPlayer);
			System.out.println(", expected "+expectedPlayer);
			return false;
		}
		return true;
	}
	
	/**
	 * Test de la méthode isValid de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testIsValid() {
		Util.log("genericgames.NimTests","testIsValid");
		
		for (int nbMaxMatches: new int[] {1,2,5,10,1000}) {
			// Counts up to twice the maximum cover both cases: the limit on a move is the maximum
			// or the remaining matches, whichever is smaller.
			for (int nbMatches = 1; nbMatches <= 2*nbMaxMatches; nbMatches++) {
				Nim initialGameState = new Nim(nbMatches,nbMaxMatches,player1,player2);
				
				// Moves 1 to min(max, matches) must be valid, e.g. 3 matches with a maximum of 5
				// allows 1 to 3.
				for (int move = 1; move <= nbMaxMatches && move <= nbMatches; move++) {
					if ( ! initialGameState.isValid(move) ) {
						System.out.print("Test failed for play with "+nbMatches+" matches");
						System.out.print(" and maximum number "+nbMaxMatches);
						System.out.println(", isValid("+move+") returned false instead of true");
						return Util.result(false);
					}
				}
				
				// Covers moves -1 and 0; taking nothing or a negative amount is invalid.
				for (int move = -1; move < 1; move++) {
					if ( initialGameState.isValid(move) ) {
						System.out.print("Test failed for play with "+nbMatches+" matches");
						System.out.print(" and maximum number "+nbMaxMatches);
						System.out.println(", isValid("+move+") returned true instead of false");
						return Util.result(false);
					}
				}
				
				// Checks from min+1 up to 2*min+1, e.g. min 3 tests 4 to 7.
				for (int move = Math.min(nbMaxMatches,nbMatches)+1; move < 2*(Math.min(nbMaxMatches,nbMatches)+1); move++) {
					if ( initialGameState.isValid(move) ) {
						System.out.print("Test failed for play with "+nbMatches+" matches");
						System.out.print(" and maximum number "+nbMaxMatches);
						System.out.println(", isValid("+move+") returned true instead of false");
						return Util.result(false);
					}
				}
			}
		}

		return Util.result(true);
	}

	/**
	 * Test de la méthode validMoves de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testValidMoves() {
		Util.log("genericgames.NimTests","testValidMoves");
		
		for (int nbMaxMatches: new int[] {1,2,5,10,1000}) {
			for (int nbMatches = 1; nbMatches <= 2*nbMaxMatches; nbMatches++) {
				Nim initialGameState = new Nim(nbMatches,nbMaxMatches,player1,player2);
				ArrayList<Integer> validMoves = new ArrayList<Integer>();
				for (int move = 1; move <= nbMaxMatches && move <= nbMatches; move++) {
					validMoves.add(move);
				}
				List<Integer> returned = initialGameState.validMoves();
				// ArrayList.equals compares in order, so validMoves() must list the moves in
				// ascending order.
				if ( ! validMoves.equals(returned) ) {
					System.out.print("Test failed for play with "+nbMatches+" matches");
					System.out.print(" and maximum number "+nbMaxMatches);
					System.out.println(", validMoves() returned "+returned+" instead of "+validMoves);
					return Util.result(false);
				}
			}
		}

		return Util.result(true);
	}
	
	/**
	 * Test de la méthode isOver de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testIsOver() {
		Util.log("genericgames.NimTests","testIsOver");
		
		for (int nbMaxMatches: new int[] {1,2,5,27}) {
			// A game built with 0 matches is already over.
			if ( ! new Nim(0,nbMaxMatches,player1,player2).isOver() ) {
				System.out.print("Test failed for play with 0 matches and maximum number "+nbMaxMatches);
				System.out.println(", isOver returned false");
				return Util.result(false);
			}
			for (int nbMatches: new int[] {1,2,5,10,1000}) {
				// Any game with at least one match left must not be over right after construction.
				if ( nbMaxMatches <= nbMatches && new Nim(nbMatches,nbMaxMatches,player1,player2).isOver() ) {
					System.out.print("Test failed for play with "+nbMatches+" matches");
					System.out.print(" and maximum number "+nbMaxMatches);
					System.out.println(", isOver returned true");
					return Util.result(false);
				}
			}
		}
		
		return Util.result(true);
	}
	
	/**
	 * Test de la méthode getWinner de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testGetWinner() {
		Util.log("genericgames.NimTests","testGetWinner");
		
		for (int nbMaxMatches: new int[] {1,2,5,27}) {
			for (Player p: new Player[] {player1,player2}) {
				Player o = (p == player1) ? player2 : player1;
				// With no matches left, the player to move, here the first one, is the expected
				// winner.
				Player returned = new Nim(0,nbMaxMatches,p,o).getWinner();
				String sReturned = (returned == null) ? "null" : "\""+returned+"\"";
				if ( ! p.equals(returned) ) {
					System.out.print("Test failed for play with 0 matches and first player"+p);
					System.out.println(", getWinner returned "+sReturned);
					return Util.result(false);
				}
			}
			for (int nbMatches: new int[] {1,2,5,10,1000}) {
				if ( nbMaxMatches <= nbMatches ) {
					// While matches remain there must be no winner.
					Player returned = new Nim(nbMatches,nbMaxMatches,player1,player2).getWinner();
					if ( returned != null ) {
						System.out.print("Test failed for play with "+nbMatches+" matches");
						System.out.println(", getWinner returned "+returned+" instead of null");
						return Util.result(false);
					}
				}
			}
		}
		
		return Util.result(true);
	}
	
	/**
	 * Test de la méthode copy de la classe Nim.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testCopy() {
		Util.log("genericgames.NimTests","testCopy");
		
		Nim original, current0, original2, current1, copy1, copy2; 
		
		// Les copies sont au début identiques à l'original
		original = new Nim(12,4,new MockPlayer(true),new MockPlayer(false));
		// current0 is an independent game built the same way; it serves as the reference for
		// printing and for the final comparison after the copy changes.
		current0 = new Nim(12,4,new MockPlayer(true),new MockPlayer(false));
		copy1 = (Nim)original.copy();
		if ( ! areEqual(original,copy1) ) {
			System.out.println("Nim game and its copy() are different");
			System.out.println("  game "+toString(current0));
			System.out.println("  copy "+toString(copy1));
			return Util.result(false);
		}
		
		// Faisons maintenant un coup sur un second original avant de le copier
		original2 = new Nim(17,5,new MockPlayer(true),new MockPlayer(false));
		// The copy is taken after one move, so it must carry 16 matches and the second player as
		// current.
		original2.execute(1);
		current1 = new Nim(17,5,new MockPlayer(true),new MockPlayer(false));
		current1.execute(1);
		copy2 = (Nim)original2.copy();
		if ( ! areEqual(original2,copy2) ) {
			System.out.println("Nim game and its copy() are different");
			System.out.println("  game "+toString(current1));
			System.out.println("  copy "+toString(copy2));
			return Util.result(false);
		}
		
		// Et enfin jouons un coup sur la copie et vérifions que l'original n'a pas changé.
		copy1.execute(2);
		if ( ! areEqual(original,current0) ) {
			System.out.println("After execution of move 2 on copy, play has changed:");
			System.out.println("  initial game: "+toString(current0));
			System.out.println("  after executing move 2 on copy of initial game, copy is "+toString(copy1));
			System.out.println("  after executing move 2 on copy of initial game, initial game has become "+toString(original));
			return Util.result(false);
		}
		
		return Util.result(true);
	}
	
	/**
	 * Fonction utilitaire pour les tests de la méthode copy qui retourne une
	 * description textuelle de l'état d'une partie de jeu de Nim.
	 * @param s1 une partie de jeu de Nim
	 * @return une description textuelle de l'état de la partie.
	 */
	private static String toString(Nim s1) {
		// This static helper takes a Nim and does not override Object.toString.
		StringBuilder buf = new StringBuilder();
		buf.append("Current nb.="+s1.getCurrentNbMatches());
		buf.append(", initial nb.="+s1.getInitialNbMatches());
		buf.append(", current player="+s1.getCurrentPlayer());
		return buf.toString();
	}

	/**
	 * Fonction utilitaire pour les tests de la méthode copy compare deux parties
	 * de jeu de Nim pour vérifier si elles ont le même état.
	 * @param s1 une partie de jeu de Nim.
	 * @param s2 une partie de jeu de Nim.
	 * @return true si les deux parties ont le même état, false sinon.
	 */
	private static boolean areEqual(Nim s1, Nim s2) {
		if ( s1.getCurrentNbMatches() != s2.getCurrentNbMatches() ) return false;
		if ( s1.getInitialNbMatches() != s2.getInitialNbMatches() ) return false;
		// Players are compared with equals, since each game was built with its own MockPlayer
		// instances, which are equal only by their first flag.
		if ( ! s1.getCurrentPlayer().equals(s2.getCurrentPlayer()) ) return false;
		return true;
	}

}
