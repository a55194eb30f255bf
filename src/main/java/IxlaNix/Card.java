/*
 * Holds one playing card's rank, suit and picture, plus a used flag. The picture is read by Load
 * or LoadFromReko, and ScaleImage must run afterwards to build the scaled copy that PaintTo draws;
 * until then PaintTo draws nothing. The colour is derived from the suit.
 */
package IxlaNix;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Card
{
        /**
         * Suit codes 0 to 3; Load reads them directly from one byte.
         */
        public static final int CLUBS     = 0;
        public static final int DIAMONDS  = 1;
        public static final int HEARTS    = 2;
        public static final int SPADES    = 3;
        
        public static final int RED = 1;
        public static final int BLACK = 0;
        
        /**
         * Default pixel size, which CardWrapper applies to itself on construction.
         */
        public static final int WIDTH = 176;
        public static final int HEIGHT = 260;
        
        private boolean used = false;
   
        public void SetUsed(boolean used)
        {
                this.used = used;
        }
        
        public boolean HasBeenUsed()
        {
                return this.used;
        }
        
        public void SetValue(int value, int suit)
        {
                this.value = value;
                this.suit = suit;
        }
        public int GetValue()
        {
                return this.value;
        }
        public int GetSuit()
        {
                return this.suit;
        }
        public int GetColor()
        {
                // A suit outside 0 to 3 falls through the switch and stays black.
                int col = BLACK;
                
                switch (this.suit)
                {
                        case HEARTS:
                        case DIAMONDS:
                                col = RED;
                                break;
                        case CLUBS:
                        case SPADES:
                                col = BLACK;
                                break;
                }
                
                return col;
        }
        
        public void PaintTo(Graphics g, int x, int y)
        {
                // Stays null until ScaleImage runs on a card that has an image.
                if (this.scaledImage != null)
                {
                        g.drawImage(this.scaledImage, x, y, null);
                }
        }
        
        /**
         * Record layout: three little-endian ints that are skipped, one byte of value, one byte of
         * suit, a little-endian length, then that many bytes of an image that ImageIO decodes.
         */
        public void Load(MyDataInputStream in) throws IOException
        {
                int len;
                
                // three header values that are not used
                in.readLittleEndianInt();
                in.readLittleEndianInt();
                in.readLittleEndianInt();
                
                this.value = in.read();
                this.suit = in.read();
                
               
                // A length of zero or less leaves the image as it was, null for a fresh card.
                if ((len = in.readLittleEndianInt()) > 0)
                {
                        byte[] data = new byte[len];
                        
                        in.readFully(data);
                        
                        this.image = ImageIO.read(new ByteArrayInputStream(data));
                }
        }
        
        public void LoadFromReko(MyDataInputStream in, int deckWidth, int deckHeight, int depth)
                throws IOException
        {
                short width = in.readLittleEndianShort();
                short height = in.readLittleEndianShort();
                
                // the card's header holds its width - 1 and height - 1
                this.image = new BufferedImage(width + 1, height + 1, BufferedImage.TYPE_USHORT_555_RGB);
                this.image.createGraphics();
                
                // an 8-bit deck gives a palette of 256 5-5-5 colours before each picture
                short[] palette = null;
                
                // Any depth other than 8 is read as one 16-bit pixel per entry with no palette.
                if (depth == 8)
                {
                        palette = new short[256];
                        
                        for (int i = 0; i < palette.length; i++)
                                palette[i] = in.readLittleEndianShort();
                }
                
                // 5-5-5 pixels, row after row from the top
                short[] pixels = ((DataBufferUShort) this.image.getRaster().getDataBuffer()).getData();
                
                for (int i = 0; i < pixels.length; i++)
                        pixels[i] = (palette == null) ? in.readLittleEndianShort() : palette[in.readUnsignedByte()];
        }
        
        public void ScaleImage(int width, int height)
        {
                // Without a loaded image, any earlier scaled copy is kept unchanged.
                if (image != null)
                {
                        scaledImage = this.image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
                }
        }
        
        private int value;
        private int suit;
        private BufferedImage image;
        private Image scaledImage;
}
