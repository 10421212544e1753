package alvazo.players;

import games.genericgames.Game;
import games.players.Player;

/**
 * A mock player used for testing purposes.
 * 
**/
public class MockPlayer implements Player {
    /** Whether this is the first player. */
    private boolean first;
    
    /** Constructs a MockPlayer, first or second as specified. */
    public MockPlayer(boolean first) {
        this.first = first;
    }

    /* (non-Javadoc)
     * @see games.players.Player#chooseMove(games.genericgames.Game)
     */
    @Override
    public int chooseMove(Game game) {
        throw new UnsupportedOperationException("Mock players cannot choose moves");
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Gives "First-player" or "Second-player".
        return (first ? "First" : "Second") + "-player";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the codes Boolean.hashCode uses for true and false, giving 1262 for
        // the first player and 1268 for the second.
        result = prime * result + (first ? 1231 : 1237);
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing classes makes any subclass instance unequal to a MockPlayer.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MockPlayer other = (MockPlayer) obj;
        // Equality rests on first alone, matching hashCode.
        if (first != other.first) {
            return false;
        }
        return true;
    }
}
