/*
 * Builds a ten-row highscore table in static arrays by placing the player's latest result among
 * fixed reference rows. updateHighscore finds the first reference score the player reaches, copies
 * the rows above it, writes the player's points and medals into that row, and moves the remaining
 * reference rows down by one so the last one drops off. HighscoreName then labels the player's row
 * with GameLogic.strings[21] and every other row with a fixed default name.
 */
package com.lannolor.kisser.game;

import android.util.Log;

public class HighscoreView
{
    static int playerPoints = 0;
    static int goldMedals = 0;
    static int silverMedals = 0;
    static int bronzeMedals = 0;
    static int playerKisses = 0;
    static int playerPosition;

    /**
     * Reference rows in descending point order that are never written. Each update rebuilds the
     * shown tables from them, so earlier results do not pile up.
     */
    public static final int[] playersPointsBase = {1300000,1250000,1200000,1000000,800000,500000,400000,300000,200000,100000};
    public static final int[][] medalsAndKissesBase = {{30,20, 5,6000},
                                                        {25,20, 5,5500},
                                                        {20,20,10,5000},
                                                        {15,20,10,4500},
                                                        {10,20,15,4000},
                                                        { 5,15,15,3000},
                                                        { 0,10,15,2000},
                                                        { 0, 5,15,1200},
                                                        { 0, 5,10, 750},
                                                        { 0, 0, 5, 500},
                                                     };


    public static int[] playersPoints = { 1300000,1250000,1200000,1000000,800000,500000,400000,300000,200000,100000 };
    /**
     * Shown copy. updateHighscore writes columns 0 to 2 as gold, silver and bronze counts. It
     * never writes column 3, so each row keeps its initial value there.
     */
    public static int[][] medalsAndKisses = {   {30,20, 5,6000},
                                                {25,20, 5,5500},
                                                {20,20,10,5000},
                                                {15,20,10,4500},
                                                {10,20,15,4000},
                                                { 5,15,15,3000},
                                                { 0,10,15,2000},
                                                { 0, 5,15,1200},
                                                { 0, 5,10, 750},
                                                { 0, 0, 5, 500},
                                            };

    public static void updateHighscore (int points, int gold, int silver, int bronze)
    {
        int i;
        playerPoints = points;
        goldMedals = gold;
        silverMedals = silver;
        bronzeMedals = bronze;

        // Scans from the top for the first reference score the player reaches. For 850000 points
        // that is row 4 (800000).
        for (i=0; i<10; i++)
        {
            if(playerPoints >= playersPointsBase[i] )
            {
                playerPosition = i;
                break;
            }
        }
        // If no row matches, the loop leaves playerPosition unchanged. This line sets 10, which
        // means the player is off the table.
        if( playerPoints < playersPointsBase[9] )
        {
            playerPosition = 10;
        }

        for (i=0; i<playerPosition; i++)
        {
            playersPoints[i] = playersPointsBase[i];
            medalsAndKisses[i][0] = medalsAndKissesBase[i][0];
            medalsAndKisses[i][1] = medalsAndKissesBase[i][1];
            medalsAndKisses[i][2] = medalsAndKissesBase[i][2];
        }

        if (playerPosition < 10)
        {
            playersPoints[i] = playerPoints;
            medalsAndKisses[i][0] = goldMedals;
            medalsAndKisses[i][1] = silverMedals;
            medalsAndKisses[i][2] = bronzeMedals ;
            i++;
        }

        // Rows below the player take reference row i-1. With position 4, rows 5 to 9 get reference
        // rows 4 to 8 and reference row 9 drops out. With position 10, i is already 10 and nothing
        // runs.
        for (; i<10; i++)
        {
            playersPoints[i] = playersPointsBase[i-1];
            medalsAndKisses[i][0] = medalsAndKissesBase[i-1][0];
            medalsAndKisses[i][1] = medalsAndKissesBase[i-1][1];
            medalsAndKisses[i][2] = medalsAndKissesBase[i-1][2] ;
        }
    }








    public static void resetHighscore()
    {
        playerPoints = 0;
        goldMedals = 0;
        silverMedals = 0;
        bronzeMedals = 0;
        playerKisses = 0;
        // 11 matches none of rows 0 to 9, so no row gets the player's name until the next update.
        playerPosition = 11;
    }


    public static String HighscoreName(int pos)
    {
        String name = "TQM";
        Log.v("pos",  pos + " playerPosition " + playerPosition + " " +  GameLogic.strings[21]);
        if( pos == playerPosition)
        {
            name = GameLogic.strings[21];
            Log.v("You:", GameLogic.strings[21]);
        }
        return name;
    }




}
