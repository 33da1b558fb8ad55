package com.telnotia.kbc.Pojo;

/**
 * One row of the history table: a player's id, name and best score as display text.
 */
public class Pojo_History
{
    int id;
    String name;
    String score;

    public Pojo_History(int id, String name, String score)
    {
        this.id=id;
        this.name=name;
        this.score=score;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getScore()
    {
        return score;
    }
}
