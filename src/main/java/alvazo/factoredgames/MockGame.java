package alvazo.factoredgames;

import games.factoredgames.AbstractGame;

/** A class for testing some services of AbstractGame independently
         of the abstract method doExecute -- note: the constructor is
         public to allow having this test class in alvazo */
    public class MockGame extends AbstractGame{
        public MockGame(String player1, String player2) {
            // Both names are passed on unchanged, so only AbstractGame decides whose turn it is.
            super(player1, player2);
        }
        
        /** Method doExecute does nothing */
        protected void doExecute(int move) { }
    }
