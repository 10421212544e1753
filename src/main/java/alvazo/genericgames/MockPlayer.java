package alvazo.genericgames;

import games.genericgames.Game;
import games.players.Player;

/**
 * Faux joueur de test pour les tests unitaires des jeux.
 * Un faux joueur possède un nom mais ne sait pas jouer.
 */
public class MockPlayer implements Player {

	/**
	 * Booléen qui indique si le faux joueur est le premier joueur de la partie.
	 */
	private boolean first;

	/**
	 * Construit un nouveau faux joueur et spécifie s'il est le premier joueur de la partie.
	 * @param first true si le faux joueur est le premier joueur de la partie, false sinon.
	 */
	public MockPlayer(boolean first) {
		this.first = first;
	}

	/**
	 * Un faux joueur ne sait pas choisir de coup.
	 */
	@Override
	public int chooseMove(Game s) {
		// Any code path that asks a mock player for a move fails with this exception.
		throw new UnsupportedOperationException("Mock players cannot choose moves");
	}
	
	/**
	 * toString d'un faux joueur : First-player ou Second-player.
	 */
	@Override
	public String toString() {
		return (this.first ? "First":"Second") + "-player";
	}

	@Override
	public int hashCode() {
		// The hash depends only on first, as equals does; 1231 and 1237 are the values
		// Boolean.hashCode gives for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + (first ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The getClass comparison means an instance of a subclass is never equal to a MockPlayer.
		if (getClass() != obj.getClass())
			return false;
		MockPlayer other = (MockPlayer) obj;
		if (first != other.first)
			return false;
		return true;
	}

}
