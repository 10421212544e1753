package alvazo.genericgames;

import games.players.Player;

import testutil.Util;

/**
 * Test de la classe AbstractGame.
 */
public class AbstractGameTests {
	
	/**
	 * Premier joueur participant au jeu fictif, ayant un nom.
	 */
	private final static Player PLAYER_1 = new MockPlayer(true);
	/**
	 * Second joueur participant au jeu fictif, ayant un nom.
	 */
	private final static Player PLAYER_2 = new MockPlayer(false);

	/**
	 * Tests de la méthode getCurrentPlayer de la classe AbstractGame.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testGetCurrentPlayer() {
		Util.log("AbstractGameTests","testGetCurrentPlayer");
		
		// MockGame is the smallest concrete game, so only the turn order inherited from
		// AbstractGame is exercised.
		MockGame initialGameState = new MockGame(PLAYER_1, PLAYER_2);
		Player returned = initialGameState.getCurrentPlayer();
		String sReturned = (returned == null) ? "null" : "\""+returned+"\"";
		if ( ! initialGameState.getCurrentPlayer().equals(PLAYER_1) ) {
			System.out.print("Test failed for play of mock game with players ");
			System.out.print(PLAYER_1+" and "+PLAYER_2);
			System.out.println(", getCurrentPlayer returned "+sReturned+" right after construction");
			return Util.result(false);
		}
		return Util.result(true);
	}

	/**
	 * Tests de la méthode execute de la classe AbstractGame.
	 * @return true en cas de succès, false sinon.
	 */
	public boolean testExecute() {
		Util.log("AbstractGameTests","testExecute");
		boolean ok = true;
		
		MockGame game = new MockGame(PLAYER_1, PLAYER_2);
		
		Player expectedPlayer = PLAYER_1;
		ok = ok && checkCurrentSituation(game, 0, expectedPlayer);
		
		// Move -1 never ends a MockGame, so nine moves in a row stay legal and alternation can be
		// checked over many turns.
		for (int step = 1; step < 10; step++) {
			// coup qui fait continuer la partie
			game.execute(-1);
			// Odd counts give the second player, e.g. after 1 move PLAYER_2, after 2 moves
			// PLAYER_1.
			expectedPlayer = (step % 2 == 1) ? PLAYER_2 : PLAYER_1; 
			ok = ok && checkCurrentSituation(game, step, expectedPlayer);
		}
		
		return Util.result(ok);
	}
	
	/**
	 * Fonction utilitaire pour la méthode testExecute qui vérifie le résultat
	 * de la méthode getCurrentPlayer comparé à l'historique
	 * de jeu depuis la situation initiale.
	 * @param game une situation de l'objet MockGame.
	 * @param numMove la longueur de l'historique de jeu depuis la situation initiale.
	 * @param expectedPlayer le joueur courant attendu dans la situation donnée.
	 * @return true si les vérifications réussissent, false sinon.
	 */
	private boolean checkCurrentSituation(MockGame game, int numMove, Player expectedPlayer) {
		Player returned = game.getCurrentPlayer();
		// This is an identity check, so the game must return the very Player instances it was
		// built with, not equal copies.
		if (returned != expectedPlayer) {
			String sReturned = (returned == null) ? "null" : "\""+returned+"\"";
			System.out.print("Test failed for play of mock game with players ");
			System.out.print(PLAYER_1+" and "+PLAYER_2);
			System.out.println(", getCurrentPlayer returned "+sReturned+" after "+numMove+" moves ");
			return false;
		}
		return true;
	}

}
