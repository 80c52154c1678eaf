/*
 * Runs Feistel rounds over a two-int block using per-round subkeys and four S-box tables, each
 * indexed by one byte of the mixed word, then whitens the output with the last two subkeys.
 */
package com.security.cipher;

public final class BlockCipher
{
    // Feistel rounds over a two-word block; the subkey array is reversed for the duration when not running forward
    public static void decrypt(int left, int right, boolean forward, int rounds, int subkeys[], int sBoxes[][], int out[])
    {
        if(!forward)
            reverse(subkeys);
        int round = 0;
        while(round < rounds) 
        {
            int mixed = left ^ subkeys[round];
            int sum = sBoxes[0][mixed >>> 24] + sBoxes[1][0xff & mixed >>> 16];
            left = right ^ (sBoxes[2][0xff & mixed >>> 8] ^ sum) + sBoxes[3][mixed & 0xff];
            round++;
            right = mixed;
        }
        // subkeys must have at least rounds entries, and its last two entries are mixed in here
        // after the loop.
        int outRight = left ^ subkeys[-2 + subkeys.length];
        int outLeft = right ^ subkeys[-1 + subkeys.length];
        // Reversing a second time restores the caller's array.
        if(!forward)
            reverse(subkeys);
        out[0] = outLeft;
        out[1] = outRight;
    }

    private static void reverse(int array[])
    {
        // Swaps entries from both ends inward; for an odd length the middle entry stays put.
        for(int i = 0; i < array.length / 2; i++)
        {
            int tmp = array[i];
            array[i] = array[-1 + (-i + array.length)];
            array[-1 + (-i + array.length)] = tmp;
        }

    }
}
