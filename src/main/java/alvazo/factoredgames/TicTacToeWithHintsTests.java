package alvazo.factoredgames;

import games.factoredgames.TicTacToeWithHints;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import testutil.Util;

/**
 * Cette classe étend la classe TicTacToeTests avec des méthodes de test propres à la version
 * avec indices de la classe TicTacToeWithHints.
 */
public class TicTacToeWithHintsTests extends TicTacToeTests {
	public TicTacToeWithHintsTests() { 
		// The factory lets every test inherited from TicTacToeTests run against
		// TicTacToeWithHints, and the name string labels the log output.
		super( (player1,player2) -> new TicTacToeWithHints(player1,player2), "factoredgames.TicTacToeWithHintsTests" );
	}
	
	/**
	 * Vérifie l'absence d'exception et la validité des indices hints()
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testHints() {
		Util.log(className,"testHints");
		boolean ok = true;
		
		// With an empty history there is no threat yet, so hints() must return nothing.
		ok = ok && checkHints(new int[0], Collections.emptySet());
		
		// Les indices sont vides après un ou deux premiers coups non gagnants
		for (int move1 = 0; move1 < 9; move1++) {
			ok = ok && checkHints(new int[] {move1}, Collections.emptySet());
			// Skipping move2 == move1 avoids playing the same cell twice in one history.
			for (int move2 = 0; move2 < 9; move2++) if ( move2 != move1 ) {
				ok = ok && checkHints(new int[] {move1,move2}, Collections.emptySet());
			}
		}
		
		// Les indices sont non vides dans des configurations où le premier joueur menace de gagner
		// et le second joueur peut empêcher immédiatement le premier de gagner
		//               position obtenue après les moves  
		ok = ok && checkHints(new int[] {  0,1,3  },  Collections.singleton(6));
		ok = ok && checkHints(new int[] {  0,1,3,4},  Collections.singleton(7));
		ok = ok && checkHints(new int[] {  0,1,4  },  Collections.singleton(8));
		// This position holds several cells at once, so hints() must return all of them and not
		// just the first one found.
		ok = ok && checkHints(new int[] {0,1,3,2,4},  new HashSet<>(Arrays.asList(5, 6, 8)));

		return Util.result(ok);
	}
	
	/**
	 * Vérifie la cohérence des indices avec la situation de jeu résultant d'une
	 * séquence de coups.
	 * Joue à partir de la situation initiale les coups donnés dans moves, lance hints()
	 * sur la situation résultant de la séquence de coups, et vérifie que l'ensemble des
	 * indices renvoyés est exactement l'ensemble des indices attendus.
	 * @param moves une séquence de coups à jouer.
	 * @param expectedHints l'ensemble des indices attendus comme résultat de hints.
	 * @return true en cas de succès, false sinon.
	 */
	private static boolean checkHints(int[] moves, Set<Integer> expectedHints) {
		// A fresh game per call keeps every history independent of the others.
		TicTacToeWithHints game = new TicTacToeWithHints("First-Player", "Second-Player");
		for (int move: moves) {
			game.execute(move);
		}
		// Copying into a HashSet makes the check ignore order and duplicates, so a list such as
		// [6, 6] still matches {6}.
		Set<Integer> actualHints = new HashSet<>( game.hints() );
		if ( ! expectedHints.equals(actualHints) ) {
			System.out.println("hints returned "+actualHints+", expected "+expectedHints);
			System.out.println("  (history is "+Arrays.toString(moves)+")");
			return false;
		}
		return true;
	}

}
