/*
 * Extends DataInputStream with readers that take the big-endian value it reads and swap its byte
 * order, so fields stored little-endian in deck files come out right.
 */
package IxlaNix;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is intended mainly to load NG decks.
 */


public class MyDataInputStream extends DataInputStream
{

public
MyDataInputStream(InputStream in)
{
  super(in);
}

public int
readLittleEndianInt() throws IOException
{
  int n = super.readInt();

  // For example, bytes 01 00 00 00 read as 0x01000000 and come out as 1.
  return (n & 0xFF000000) >>> 24
      |  (n & 0x00FF0000) >>> 8
      |  (n & 0x0000FF00) << 8
      |  (n & 0x000000FF) << 24;
}

public short
readLittleEndianShort() throws IOException
{
  short n = super.readShort();

  return (short)((n & 0xFF00) >> 8 |
                 (n & 0x00FF) << 8);
}

}
