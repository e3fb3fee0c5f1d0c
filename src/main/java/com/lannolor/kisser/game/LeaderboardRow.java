/*
 * Holds one leaderboard entry's rank, score and nickname, all stored as strings.
 */
package com.lannolor.kisser.game;

public class LeaderboardRow {
    public String rank;
    public String score;
    public String nickname;

    public LeaderboardRow(String rank, String score, String nickname) {
        this.rank = rank;
        this.score = score;
        this.nickname = nickname;
    }
}
