/*
 * Mutable pair of a rupee amount, kept as display text, and a question number, read by the score
 * board adapter for each ladder row.
 */
package com.telnotia.kbc.Pojo;

public class Pojo_r_level
{
    String rupee;
    int q_no;

    public Pojo_r_level(String rupee,int q_no)
    {
        this.rupee=rupee;
        this.q_no=q_no;
    }

    public String getRupee()
    {
        return rupee;
    }

    public void setRupee(String rupee)
    {
        this.rupee=rupee;
    }

    public int getQ_no()
    {
        return q_no;
    }

    public void setQ_no(int q_no)
    {
        this.q_no=q_no;
    }
}
