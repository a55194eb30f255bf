/*
 * Builds and runs the main window of a Swing solitaire program. It creates the menu bar and status
 * bar, holds the shared Deck, GameTable and Settings, and keeps one CardGame at a time. The
 * constructor loads the settings, syncs the menu selections to them, loads the deck and creates
 * the table, but the first game starts only when the window opens. Menu actions go through
 * selectGameType, selectCardSize and openDeck, and each of these writes the choice into settings
 * before acting on it. The current game's settings are written back before a new game replaces it,
 * before statistics are shown and before either exit path ends the process. A one-second Swing
 * timer, started and stopped through public methods, asks the game for elapsed seconds and shows
 * them as mm:ss.
 */
package IxlaNix;

import IxlaNix.Games.BakersDozen;
import IxlaNix.Games.Canfield;
import IxlaNix.Games.Diplomat;
import IxlaNix.Games.EagleWing;
import IxlaNix.Games.FortyThieves;
import IxlaNix.Games.FreeCell;
import IxlaNix.Games.Josephine;
import IxlaNix.Games.Klondike;
import IxlaNix.Games.MonteCarlo;
import IxlaNix.Games.Pyramid;
import IxlaNix.Games.Seahaven;
import IxlaNix.Games.Spider;
import IxlaNix.Games.Streets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.Timer;

/**
 * The window is its own ActionListener only for the play timer; every menu item gets a separate
 * anonymous listener that forwards to a private handler.
 */
public class MainWin extends JFrame implements ActionListener{
	    
	/**
	 * Holds the GameTable in its center; the status panel sits below it in the frame's content
	 * pane.
	 */
	private JPanel gamePanel;
	private JPanel statusPanel;
	private JSeparator gameSeparator1;
	/**
	 * Public and created disabled; this class never enables it, and its action only forwards to
	 * the current game's Undo.
	 */
	public JMenuItem menuUndo;
	private JMenuItem restartItem;
	private JSeparator gameSeparator2;
	private JMenuItem exitItem;
	private JSeparator helpSeparator1;
	private JMenuItem aboutItem;
	private JLabel gameNameLabel;
	private JMenuItem statisticsItem;
	/**
	 * Keeps the nine card-size items mutually exclusive; syncCardSizeMenu selects the one matching
	 * the stored size.
	 */
	private ButtonGroup cardSizeGroup;
	/**
	 * Keeps the game-type items mutually exclusive; syncGameTypeMenu selects the one matching the
	 * stored type.
	 */
	private ButtonGroup gameTypeGroup;
	private JRadioButtonMenuItem klondikeItem;
	private JLabel timeLabel;
	private JRadioButtonMenuItem canfieldItem;
	private JMenuItem rulesItem;
	private JRadioButtonMenuItem freeCellItem;
	private JRadioButtonMenuItem spiderItem;
	private JRadioButtonMenuItem monteCarloItem;
	private JRadioButtonMenuItem pyramidItem;
	private JRadioButtonMenuItem diplomatItem;
	private JRadioButtonMenuItem josephineItem;
	private JMenuItem homepageItem;
	private JCheckBoxMenuItem noBackgroundItem;
	private JRadioButtonMenuItem streetsItem;
	private JMenuItem setBackgroundItem;
	private JRadioButtonMenuItem bakersDozenItem;
	/**
	 * One chooser shared by the Open deck and Set background dialogs; each sets its own title,
	 * filter and start folder before showing it.
	 */
	private JFileChooser fileChooser;
	private JMenuItem giftItem;
	private JRadioButtonMenuItem cardSize88x130Item;
	private JRadioButtonMenuItem eagleWingItem;
	private JRadioButtonMenuItem cardSize114x169Item;
	private JRadioButtonMenuItem cardSize128x189Item;
	private JRadioButtonMenuItem cardSize141x208Item;
	private JRadioButtonMenuItem cardSize154x228Item;
	private JRadioButtonMenuItem cardSize176x260Item;
	private JRadioButtonMenuItem seahavenItem;
	private JLabel statusLabel;

	/**
	 * Created in the constructor once the deck is loaded; every game built in startGame receives
	 * this same table.
	 */
	private GameTable gameTable;
	
	/**
	 * A single deck reused across games; openDeck reloads this object in place rather than
	 * creating a new one.
	 */
	private Deck deck;
	/**
	 * Stays null until the first startGame call, which runs when the window opens, so handlers
	 * that can fire earlier test for null.
	 */
	private CardGame cardGame = null;
	private JMenuItem openDeckItem;
	private JMenu recentDecksMenu;
	/**
	 * Non-modal notice shown while the deck loads or the cards are rescaled.
	 */
	private MsgWin msgWin; 
	
	/**
	 * These start at the index-1 size and are replaced from settings in the constructor and again
	 * by selectCardSize.
	 */
	private int cardWidth = 88, cardHeight = 130;

	private Settings settings = new Settings();
	
	/**
	 * Calls actionPerformed on this window every 1000 ms while running; it only runs between
	 * StartPlayTimer and StopPlayTimer.
	 */
	private Timer playTimer = new Timer(1000, this); //Event every one second
	
	/**
	 * Created once and reused, so opening the rules again shows the same window.
	 */
	private RulesWin rulesWin = new RulesWin();
	
	/**
	 * Indexed by the card-size number kept in settings. Index 0 is 68 x 100, and the smallest
	 * size, 54 x 80, sits last at index 8, so the handlers and syncCardSizeMenu follow this order
	 * rather than size order; for example the 54 x 80 item passes 8 and the 68 x 100 item passes
	 * 0.
	 */
	private static final Dimension cardSizes[] = {new Dimension( 68, 100), 
		                                          new Dimension( 88, 130), 
												  new Dimension(101, 150), 
												  new Dimension(114, 169), 
												  new Dimension(128, 189), 
												  new Dimension(141, 208), 
												  new Dimension(154, 228),
												  new Dimension(176, 260), 
		                                          new Dimension( 54,  80)};
	private JMenu helpMenu;
	private JMenu gameTypeMenu;
	private JMenu gameMenu;
	private JMenu optionsMenu;
	private JMenuBar menuBar;
	private JRadioButtonMenuItem cardSize68x100Item;
	private JRadioButtonMenuItem cardSize101x150Item;
	private JRadioButtonMenuItem cardSize54x80Item;
	private JSeparator helpSeparator2;
	/** Creates a new instance of MainWin */
	public MainWin(){

		//Centers the rules window with the main one
		rulesWin.setLocationRelativeTo(this);
	
		//Dialog shown while the deck is loaded or resized
		msgWin  = new MsgWin(this, false);

		// This runs before the steps below because they hide, select and fill the menu items
		// created here.
		initComponents();
		
		//If the browser can't be initialized hide related menus
		if(Browser.init() == false){
			giftItem.setVisible(false);
			homepageItem.setVisible(false);
			helpSeparator2.setVisible(false);
		}
		
		// Settings must be loaded before the menus are synced and the card size read, since all of
		// them query settings.
		settings.load(); //Load the settings
		
		syncGameTypeMenu();
		refreshRecentDecks();
		syncCardSizeMenu();

		// getCardSize must return 0 to 8, the bounds of cardSizes, or an
		// ArrayIndexOutOfBoundsException is thrown here and already in syncCardSizeMenu.
		cardWidth  = cardSizes[settings.getCardSize()].width;
		cardHeight = cardSizes[settings.getCardSize()].height;

		deck = new Deck();
	
		// The deck is loaded and scaled to the chosen size before GameTable receives it.
		loadDeck();

		gameTable = new GameTable(this, deck);
		gameTable.SetBackgroundImg(settings.getBackground());
		// A null background in settings means no image, and the No background check item is set to
		// match.
		noBackgroundItem.setSelected(settings.getBackground()==null);
		gamePanel.add(gameTable, BorderLayout.CENTER);
		// Lays the table out at the current size; no game exists yet, since startGame waits for
		// the window to open.
		gameTable.ResizeCards(cardWidth, cardHeight);
		gameTable.addNotify();	
	}	

	/**
	 * Loads the deck named in settings and scales its images to the current card size while msgWin
	 * is showing. validate and repaint are asked for so the notice is drawn before the load blocks
	 * the event thread. A DisplayException is shown as an error dialog rather than passed on, and
	 * msgWin is hidden on both the normal path and that exception path.
	 */
	private void loadDeck(){
		msgWin.setVisible(true);
		msgWin.validate();
		msgWin.repaint();
		try{
					deck.Load(settings.getDeckName());
					deck.Resize(cardWidth, cardHeight);
		}
		catch(DisplayException dispEx){
			JOptionPane.showMessageDialog(this, dispEx.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		msgWin.setVisible(false);
	}

	/**
	 * The type is stored first because startGame reads the game to build from settings, not from a
	 * parameter.
	 */
	private void selectGameType(int type){
		
		settings.setGameType(type);
		
		startGame();
	}

	/**
	 * Replaces the current game with a new instance of the type in settings and starts it. The old
	 * game saves into settings before its reference is overwritten. The new game is attached to
	 * the table before LoadSettings and Start, and ResizeCards runs last so the newly dealt cards
	 * are laid out at the current size.
	 */
	private void startGame(){
			
		if(cardGame != null) cardGame.SaveSettings(settings);
		
		// There is no default case: the stored type must be one of these constants, because the
		// lines after the switch call cardGame.
		switch(settings.getGameType()){
			case Settings.GAME_KLONDIKE: cardGame = new Klondike(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_FREECELL: cardGame = new FreeCell(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_SPIDER: cardGame = new Spider(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_MONTECARLO: cardGame = new MonteCarlo(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_PYRAMID: cardGame = new Pyramid(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_DIPLOMAT: cardGame = new Diplomat(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_CANFIELD: cardGame = new Canfield(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_FORTY_THIEVES: cardGame = new FortyThieves(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_JOSEPHINE: cardGame = new Josephine(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_STREETS: cardGame = new Streets(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_BAKERS_DOZEN: cardGame = new BakersDozen(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_EAGLE_WING: cardGame = new EagleWing(deck, gameTable, cardWidth, cardHeight); break;
			case Settings.GAME_SEAHAVEN: cardGame = new Seahaven(deck, gameTable, cardWidth, cardHeight); break;
		}
		
		gameNameLabel.setText("  " + cardGame.GetName());
		setTitle("Wiz Solitaire" + " - " + cardGame.GetName());
		// Clears any message left over from the previous game.
		StatusMsg("");
				
		gameTable.SetGame(cardGame);
		cardGame.LoadSettings(settings);
		cardGame.Start();
		gameTable.ResizeCards(cardWidth, cardHeight);
	}

	/**
	 * Writes the running game's settings into settings, then persists them; both exit paths call
	 * this.
	 */
	private void saveState(){
		if(cardGame != null) cardGame.SaveSettings(settings);
		settings.save();
	}
	/**
	 * Replaces the status bar text, prefixing two spaces as the game-name label does.
	 */
	public void StatusMsg(String msg){
		statusLabel.setText("  " + msg);
	}
	
	/**
	 * size is an index into cardSizes, 0 to 8, and is stored in settings so saveState keeps it;
	 * for example selectCardSize(3) gives 114 x 169. The table is rescaled while msgWin is shown.
	 */
	private void selectCardSize(int size){
		settings.setCardSize(size);
		cardWidth  = cardSizes[size].width;
		cardHeight = cardSizes[size].height;
		msgWin.setVisible(true);
		msgWin.repaint();
		gameTable.ResizeCards(cardWidth, cardHeight);
		msgWin.setVisible(false);
	}

	/**
	 * Starts the one-second ticks that update the time label through actionPerformed.
	 */
	public void StartPlayTimer(){
		playTimer.start();
	}
	/**
	 * Stops the ticks; the time label keeps its last text.
	 */
	public void StopPlayTimer(){
		playTimer.stop();
	}
	
	/**
	 * Rebuilds the Recent decks submenu from settings. removeAll comes first so repeated calls do
	 * not stack duplicate items. Entries are read from index 0 upward until getRecentDeck returns
	 * null, so the list ends at the first null; with no recent decks the submenu stays empty.
	 */
	private void refreshRecentDecks(){
		
		int dx = 0;
		String deckName;
		
		recentDecksMenu.removeAll();
		
		while((deckName = settings.getRecentDeck(dx++)) != null){		

			JMenuItem item = new JMenuItem(deckName);
			// The action command carries the full deck name, so the shared listener body can open
			// the right deck from the event alone.
			item.setActionCommand(deckName);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					openDeck(evt.getActionCommand());
				}
			});
			recentDecksMenu.add(item);
		}
	}
	
	/**
	 * Makes name the current deck, adds it to the recent list, rebuilds that submenu, reloads the
	 * deck and repaints the table with the new images. The name is set before addDeckToRecent,
	 * which takes no argument.
	 */
	private void openDeck(String name){
	
		settings.setDeckName(name);
		settings.addDeckToRecent();
		refreshRecentDecks();
		loadDeck();
		gameTable.repaint();
	}
	
	/**
	 * Creates every menu, item and status label, wires each item to its handler and packs the
	 * frame. Game-type and card-size items join their ButtonGroups so one of each stays selected;
	 * Klondike and 88 x 130 are preselected here and then overridden by the sync methods in the
	 * constructor.
	 */
	private void initComponents() {

		cardSizeGroup = new ButtonGroup();
        gameTypeGroup = new ButtonGroup();
        
        fileChooser = new JFileChooser();
        
        gamePanel = new JPanel();
        statusPanel = new JPanel();
        gameNameLabel = new JLabel();
        timeLabel = new JLabel();
        statusLabel = new JLabel();
        menuBar = new JMenuBar();
        gameMenu = new JMenu();
        menuUndo = new JMenuItem();
        gameSeparator1 = new JSeparator();
        restartItem = new JMenuItem();
        JSeparator sep = new JSeparator();
        statisticsItem = new JMenuItem();
        gameSeparator2 = new JSeparator();
        exitItem = new JMenuItem();
        optionsMenu = new JMenu();
        gameTypeMenu = new JMenu();
        klondikeItem = new JRadioButtonMenuItem();
        freeCellItem = new JRadioButtonMenuItem();
        spiderItem = new JRadioButtonMenuItem();
        monteCarloItem = new JRadioButtonMenuItem();
        pyramidItem = new JRadioButtonMenuItem();
        diplomatItem = new JRadioButtonMenuItem();
        canfieldItem = new JRadioButtonMenuItem();
        fortyThievesItem = new JRadioButtonMenuItem();
        josephineItem = new JRadioButtonMenuItem();
        streetsItem = new JRadioButtonMenuItem();
        bakersDozenItem = new JRadioButtonMenuItem();
        eagleWingItem = new JRadioButtonMenuItem();
        seahavenItem = new JRadioButtonMenuItem();
        JSeparator sep1 = new JSeparator();
        cardSizeMenu = new JMenu();
        cardSize54x80Item = new JRadioButtonMenuItem();
        cardSize68x100Item = new JRadioButtonMenuItem();
        cardSize88x130Item = new JRadioButtonMenuItem();
        cardSize101x150Item = new JRadioButtonMenuItem();
        cardSize114x169Item = new JRadioButtonMenuItem();
        cardSize128x189Item = new JRadioButtonMenuItem();
        cardSize141x208Item = new JRadioButtonMenuItem();
        cardSize154x228Item = new JRadioButtonMenuItem();
        cardSize176x260Item = new JRadioButtonMenuItem();
        JSeparator sep2 = new JSeparator();
        openDeckItem = new JMenuItem();
        recentDecksMenu = new JMenu();
        JSeparator sep3 = new JSeparator();
        setBackgroundItem = new JMenuItem();
        noBackgroundItem = new JCheckBoxMenuItem();
        helpMenu = new JMenu();
        rulesItem = new JMenuItem();
        helpSeparator1 = new JSeparator();
        giftItem = new JMenuItem();
        homepageItem = new JMenuItem();
        helpSeparator2 = new JSeparator();
        aboutItem = new JMenuItem();

        fileChooser.setFont(new Font("Arial", Font.PLAIN, 11)); 

        // Closing still ends the program, because windowClosing saves the settings and calls
        // System.exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Wiz Solitaire");
        setFont(new Font("Arial", Font.PLAIN, 12));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing(evt);
            }

            public void windowOpened(java.awt.event.WindowEvent evt) {
                onWindowOpened(evt);
            }
        });

        gamePanel.setLayout(new java.awt.BorderLayout());

        gamePanel.setDoubleBuffered(false);
        getContentPane().add(gamePanel, java.awt.BorderLayout.CENTER);

        // GridBagLayout places the three labels in one row and shares spare width by their weightx
        // values.
        statusPanel.setLayout(new GridBagLayout());

        statusPanel.setMinimumSize(new Dimension(14, 20));
        statusPanel.setPreferredSize(new Dimension(14, 20));
        gameNameLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
        gameNameLabel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        gameNameLabel.setMaximumSize(new java.awt.Dimension(120, 18));
        gameNameLabel.setMinimumSize(new java.awt.Dimension(120, 18));
        gameNameLabel.setPreferredSize(new java.awt.Dimension(120, 18));
        // The game-name and time labels each get a weight of 1.0 and keep their fixed preferred
        // widths.
        GridBagConstraints gb = new GridBagConstraints();
        gb.anchor = GridBagConstraints.WEST;
        gb.weightx = 1.0;
        statusPanel.add(gameNameLabel, gb);

        timeLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
        timeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        timeLabel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        timeLabel.setMaximumSize(new java.awt.Dimension(60, 18));
        timeLabel.setMinimumSize(new java.awt.Dimension(60, 18));
        timeLabel.setPreferredSize(new java.awt.Dimension(60, 18));
        gb = new GridBagConstraints();
        gb.anchor = GridBagConstraints.WEST;
        gb.weightx = 1.0;
        statusPanel.add(timeLabel, gb);

        statusLabel.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
        statusLabel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        statusLabel.setFocusable(false);
        statusLabel.setMaximumSize(new java.awt.Dimension(4000, 18));
        statusLabel.setMinimumSize(new java.awt.Dimension(400, 18));
        statusLabel.setPreferredSize(new java.awt.Dimension(400, 18));
        gb = new GridBagConstraints();
        gb.gridwidth = 10;
        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.anchor = GridBagConstraints.WEST;
        // A weight of 1000 against 1.0 for each of the other two labels gives this label nearly
        // all spare width: with 1002 spare pixels it gets 1000 and the others 1 each, and fill
        // stretches it across that width.
        gb.weightx = 1000.0;
        statusPanel.add(statusLabel, gb);

        getContentPane().add(statusPanel, java.awt.BorderLayout.SOUTH);

        menuBar.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
        gameMenu.setMnemonic('g');
        gameMenu.setText("Game");
        menuUndo.setMnemonic('u');
        menuUndo.setText("Undo move");
        // Starts disabled; the undo handler also checks for a game before calling it.
        menuUndo.setEnabled(false);
        menuUndo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onUndo(evt);
            }
        });

        gameMenu.add(menuUndo);

        gameMenu.add(gameSeparator1);

        // Ctrl+R deals the current game again through restartGame.
        restartItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        restartItem.setMnemonic('r');
        restartItem.setText("Restart");
        restartItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                restartGame(evt);
            }
        });

        gameMenu.add(restartItem);

        gameMenu.add(sep);

        statisticsItem.setText("Statistics...");
        statisticsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStatistics(evt);
            }
        });

        gameMenu.add(statisticsItem);

        gameMenu.add(gameSeparator2);

        // Alt+F4 takes the same save-and-exit path as closing the window.
        exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExit(evt);
            }
        });

        gameMenu.add(exitItem);

        menuBar.add(gameMenu);

        optionsMenu.setMnemonic('o');
        optionsMenu.setText("Options");
        gameTypeMenu.setMnemonic('t');
        gameTypeMenu.setText("Game type");
        klondikeItem.setMnemonic('k');
        // Default selection until syncGameTypeMenu applies the stored type.
        klondikeItem.setSelected(true);
        klondikeItem.setText("Klondike");
        gameTypeGroup.add(klondikeItem);
        klondikeItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onKlondikeSelected(evt);
            }
        });

        gameTypeMenu.add(klondikeItem);

        freeCellItem.setMnemonic('f');
        freeCellItem.setText("Free cell");
        gameTypeGroup.add(freeCellItem);
        freeCellItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFreeCellSelected(evt);
            }
        });

        gameTypeMenu.add(freeCellItem);

        spiderItem.setMnemonic('s');
        spiderItem.setText("Spider");
        gameTypeGroup.add(spiderItem);
        spiderItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSpiderSelected(evt);
            }
        });

        gameTypeMenu.add(spiderItem);

        monteCarloItem.setMnemonic('m');
        monteCarloItem.setText("Montecarlo");
        gameTypeGroup.add(monteCarloItem);
        monteCarloItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onMontecarloSelected(evt);
            }
        });

        gameTypeMenu.add(monteCarloItem);

        pyramidItem.setMnemonic('p');
        pyramidItem.setText("Pyramid");
        gameTypeGroup.add(pyramidItem);
        pyramidItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPyramidSelected(evt);
            }
        });

        gameTypeMenu.add(pyramidItem);

        diplomatItem.setMnemonic('d');
        diplomatItem.setText("Diplomat");
        gameTypeGroup.add(diplomatItem);
        diplomatItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDiplomatSelected(evt);
            }
        });

        gameTypeMenu.add(diplomatItem);

        canfieldItem.setMnemonic('a');
        canfieldItem.setText("Canfield");
        gameTypeGroup.add(canfieldItem);
        canfieldItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCanfieldSelected(evt);
            }
        });

        gameTypeMenu.add(canfieldItem);

        fortyThievesItem.setMnemonic('o');
        fortyThievesItem.setText("Forty Thieves");
        gameTypeGroup.add(fortyThievesItem);
        fortyThievesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFortyThievesSelected(evt);
            }
        });

        gameTypeMenu.add(fortyThievesItem);

        josephineItem.setMnemonic('j');
        josephineItem.setText("Josephine");
        gameTypeGroup.add(josephineItem);
        josephineItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onJosephineSelected(evt);
            }
        });

        gameTypeMenu.add(josephineItem);

        streetsItem.setMnemonic('t');
        streetsItem.setText("Streets");
        gameTypeGroup.add(streetsItem);
        streetsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStreetsSelected(evt);
            }
        });

        gameTypeMenu.add(streetsItem);

        bakersDozenItem.setMnemonic('b');
        bakersDozenItem.setText("Baker's Dozen");
        gameTypeGroup.add(bakersDozenItem);
        bakersDozenItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBakersDozenSelected(evt);
            }
        });

        gameTypeMenu.add(bakersDozenItem);

        eagleWingItem.setMnemonic('e');
        eagleWingItem.setText("Eagle Wing");
        gameTypeGroup.add(eagleWingItem);
        eagleWingItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEagleWingSelected(evt);
            }
        });

        gameTypeMenu.add(eagleWingItem);

        seahavenItem.setMnemonic('h');
        seahavenItem.setText("Seahaven");
        gameTypeGroup.add(seahavenItem);
        seahavenItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSeahavenSelected(evt);
            }
        });

        gameTypeMenu.add(seahavenItem);

        optionsMenu.add(gameTypeMenu);

        optionsMenu.add(sep1);

        cardSizeMenu.setMnemonic('c');
        cardSizeMenu.setText("Cards size");
        // Listed first in the menu although it is cardSizes index 8; its handler passes 8.
        cardSize54x80Item.setText("54 x 80");
        cardSizeGroup.add(cardSize54x80Item);
        cardSize54x80Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize54x80(evt);
            }
        });

        cardSizeMenu.add(cardSize54x80Item);

        cardSize68x100Item.setText("68 x 100");
        cardSizeGroup.add(cardSize68x100Item);
        cardSize68x100Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize68x100(evt);
            }
        });

        cardSizeMenu.add(cardSize68x100Item);

        // Default selection until syncCardSizeMenu applies the stored size.
        cardSize88x130Item.setSelected(true);
        cardSize88x130Item.setText("88 x 130");
        cardSizeGroup.add(cardSize88x130Item);
        cardSize88x130Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize88x130(evt);
            }
        });

        cardSizeMenu.add(cardSize88x130Item);

        cardSize101x150Item.setText("101 x 150");
        cardSizeGroup.add(cardSize101x150Item);
        cardSize101x150Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize101x150(evt);
            }
        });

        cardSizeMenu.add(cardSize101x150Item);

        cardSize114x169Item.setText("114 x 169");
        cardSizeGroup.add(cardSize114x169Item);
        cardSize114x169Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize114x169(evt);
            }
        });

        cardSizeMenu.add(cardSize114x169Item);

        cardSize128x189Item.setText("128 x 189");
        cardSizeGroup.add(cardSize128x189Item);
        cardSize128x189Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize128x189(evt);
            }
        });

        cardSizeMenu.add(cardSize128x189Item);

        cardSize141x208Item.setText("141 x 208");
        cardSizeGroup.add(cardSize141x208Item);
        cardSize141x208Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize141x208(evt);
            }
        });

        cardSizeMenu.add(cardSize141x208Item);

        cardSize154x228Item.setText("154 x 228");
        cardSizeGroup.add(cardSize154x228Item);
        cardSize154x228Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize154x228(evt);
            }
        });

        cardSizeMenu.add(cardSize154x228Item);

        cardSize176x260Item.setText("176 x 260");
        cardSizeGroup.add(cardSize176x260Item);
        cardSize176x260Item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCardSize176x260(evt);
            }
        });

        cardSizeMenu.add(cardSize176x260Item);

        optionsMenu.add(cardSizeMenu);

        optionsMenu.add(sep2);

        // Ctrl+D opens the deck chooser.
        openDeckItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        openDeckItem.setMnemonic('o');
        openDeckItem.setText("Open deck...");
        openDeckItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOpenDeck(evt);
            }
        });

        optionsMenu.add(openDeckItem);

        recentDecksMenu.setMnemonic('r');
        recentDecksMenu.setText("Recent decks");
        optionsMenu.add(recentDecksMenu);

        optionsMenu.add(sep3);

        // Ctrl+B opens the background chooser.
        setBackgroundItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
        setBackgroundItem.setMnemonic('b');
        setBackgroundItem.setText("Set background...");
        setBackgroundItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSetBackground(evt);
            }
        });

        optionsMenu.add(setBackgroundItem);

        noBackgroundItem.setMnemonic('n');
        // Preselected here; the constructor then sets it from whether settings hold a background.
        noBackgroundItem.setSelected(true);
        noBackgroundItem.setText("No background");
        noBackgroundItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNoBackground(evt);
            }
        });

        optionsMenu.add(noBackgroundItem);

        menuBar.add(optionsMenu);

        helpMenu.setMnemonic('h');
        helpMenu.setText("Help");
        // F1 opens the rules for the current game.
        rulesItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        rulesItem.setMnemonic('r');
        rulesItem.setText("Rules...");
        rulesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRules(evt);
            }
        });

        helpMenu.add(rulesItem);

        helpMenu.add(helpSeparator1);

        giftItem.setMnemonic('g');
        // This item, the homepage item and the separator below are hidden by the constructor when
        // Browser.init fails.
        giftItem.setText("Send a gift to the author...");
        giftItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onGift(evt);
            }
        });

        helpMenu.add(giftItem);

        homepageItem.setMnemonic('o');
        homepageItem.setText("Homepage...");
        homepageItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onHomepage(evt);
            }
        });

        helpMenu.add(homepageItem);

        helpMenu.add(helpSeparator2);

        aboutItem.setMnemonic('a');
        aboutItem.setText("About...");
        aboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAbout(evt);
            }
        });

        helpMenu.add(aboutItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // Sizes the frame from the components' preferred sizes; the status panel asks for 20
        // pixels of height.
        pack();
    }private JRadioButtonMenuItem fortyThievesItem;
    private JMenu cardSizeMenu;
    
    /**
     * Passes index 8, the last cardSizes entry.
     */
    private void onCardSize54x80(ActionEvent evt) {
        selectCardSize(8);
    }

    /**
     * Does nothing before the first game exists.
     */
    private void onUndo(ActionEvent evt) {
    	
    	if(cardGame != null) cardGame.Undo();
    }

    private void onSeahavenSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_SEAHAVEN);
    }

    /**
     * The running game's settings are written into settings first, so the statistics dialog built
     * from settings includes the current game.
     */
    private void onStatistics(ActionEvent evt) {
    	
    	if(cardGame != null) cardGame.SaveSettings(settings);
    	
    	StatsDlg statsDlg = new StatsDlg(this, true, settings);
    	
        statsDlg.setVisible(true);
    }
    
    /**
     * Starts the chooser at the first recent-deck entry when one exists; given a file rather than
     * a folder, JFileChooser opens that file's parent folder. Only an approved choice goes through
     * openDeck, and cancelling changes nothing.
     */
    private void onOpenDeck(ActionEvent evt) {

    	String oldDeckName = settings.getRecentDeck(0);

    	fileChooser.setDialogTitle("Select a deck");
    		    	
    	if(oldDeckName != null) fileChooser.setCurrentDirectory(new File(oldDeckName));
    	
    	fileChooser.setFileFilter(new OpenDeckFileFilter(this));

    	if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
    		openDeck(fileChooser.getSelectedFile().getPath());
    }
    
    private void onNoBackground(ActionEvent evt) {
        
    	// Clicking the item while it is checked would uncheck it, so it is forced back on; only
    	// choosing an image through Set background clears it.
    	noBackgroundItem.setSelected(true); //This works as a radio button
    	settings.setBackground("");
    	gameTable.SetBackgroundImg(null);
    	gameTable.repaint();
    }

    /**
     * Opens the chooser in the stored background image's folder when there is one. Only an
     * approved choice updates settings, the table image and the check item; cancelling leaves all
     * three unchanged.
     */
    private void onSetBackground(ActionEvent evt) {
    
    	String imgName;
    	if((imgName = settings.getBackground()) != null)
    		fileChooser.setCurrentDirectory(new File(imgName));
    	
    	fileChooser.setDialogTitle("Select a background image");
    	fileChooser.setFileFilter(new BackgroundFileFilter(this));
    	
    	if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
        	settings.setBackground(fileChooser.getSelectedFile().getPath());
        	gameTable.SetBackgroundImg(fileChooser.getSelectedFile().getPath());
        	noBackgroundItem.setSelected(false);
        	gameTable.repaint();
    	}                
    }

    private void onAbout(ActionEvent evt) {
        AboutDlg aboutDlg = new AboutDlg(this, true);
        aboutDlg.setVisible(true);
    }

    /**
     * Opens the program's page in the system browser through Browser; this item is hidden when
     * Browser.init fails.
     */
    private void onHomepage(ActionEvent evt) {
        
    	Browser.displayURL("http://homepage.example/index_en.html");
    }

    /**
     * Opens the gift page through Browser; like the homepage item it is hidden when Browser.init
     * fails.
     */
    private void onGift(ActionEvent evt) {
        
    	Browser.displayURL("http://homepage.example/software/giftware.html");
    }

    /**
     * Loads the rules for the current game by its name; with no game yet, the window is shown with
     * whatever it already holds. toFront raises it if it was already open behind the main window.
     */
    private void onRules(ActionEvent evt) {
    	if(cardGame != null) rulesWin.loadRules(cardGame.GetName());
		rulesWin.setVisible(true);
		rulesWin.toFront();
    }

    private void onEagleWingSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_EAGLE_WING);
    }

    private void onBakersDozenSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_BAKERS_DOZEN);
    }

    private void onStreetsSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_STREETS);
    }

    private void onJosephineSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_JOSEPHINE);
    }

    private void onFortyThievesSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_FORTY_THIEVES);
    }

    private void onCanfieldSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_CANFIELD);
    }

    private void onDiplomatSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_DIPLOMAT);
    }

    private void onPyramidSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_PYRAMID);
    }

    private void onMontecarloSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_MONTECARLO);
    }

    private void onSpiderSelected(ActionEvent evt) {
    
    	selectGameType(Settings.GAME_SPIDER);
    }

    private void onFreeCellSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_FREECELL);
    }

    /**
     * Like every game-type handler, this only forwards its constant to selectGameType, which saves
     * the current game and starts a new one of that type.
     */
    private void onKlondikeSelected(ActionEvent evt) {
    	
    	selectGameType(Settings.GAME_KLONDIKE);
    }

    /**
     * Passes 7; each card-size handler passes the position of its size in cardSizes, not its place
     * in the menu.
     */
    private void onCardSize176x260(ActionEvent evt) {
    	
    	selectCardSize(7);
    }

    private void onCardSize154x228(ActionEvent evt) {
    	
    	selectCardSize(6);
    }

    private void onCardSize141x208(ActionEvent evt) {
    	
    	selectCardSize(5);
    }

    private void onCardSize128x189(ActionEvent evt) {
    	
    	selectCardSize(4);
    }

    private void onCardSize101x150(ActionEvent evt) {
    	
    	selectCardSize(2);
    }

    private void onCardSize88x130(ActionEvent evt) {
    	
    	selectCardSize(1);
    }

    private void onCardSize114x169(ActionEvent evt) {
    
    	selectCardSize(3);
    }

    private void onCardSize68x100(ActionEvent evt) {
    	
    	selectCardSize(0);
    }

    /**
     * Calls Start again on the same game object instead of building a new one, so nothing is saved
     * or reloaded and the cards are not resized.
     */
    private void restartGame(ActionEvent evt) {
    	
    	if(cardGame != null) cardGame.Start();
    }

    /**
     * The first game starts here, once the frame is shown, rather than in the constructor.
     */
    private void onWindowOpened(WindowEvent evt) {
        startGame();
    }

    /**
     * Settings are saved before System.exit, because nothing after that call runs.
     */
    private void onExit(ActionEvent evt) {
        saveState();
        System.exit(0);
    }

    /**
     * Same save-and-exit path as the Exit item, so closing the window also keeps the settings.
     */
    private void onWindowClosing(WindowEvent evt) {
        saveState();
        System.exit(0);
    }

    /** This method catches the timer event */
    public void actionPerformed(ActionEvent e) {
		
		// Only the play timer is handled here. Tick returns elapsed seconds, which are split into
		// minutes and seconds and padded to two digits, so 125 gives 02:05. Minutes are not
		// capped, so 6000 seconds shows 100:00. A game must exist while the timer runs, because
		// cardGame is used without a null check.
		if(e.getSource() == playTimer){ //The timer event
			
			long secs = cardGame.Tick();
			
			String minutes, seconds;

			minutes = Long.toString(secs/60);
			seconds = Long.toString(secs%60);
			
			if(minutes.length() < 2) minutes = "0" + minutes;
			if(seconds.length() < 2) seconds = "0" + seconds;			
			
			timeLabel.setText(minutes + ":" + seconds);
		}
    }
    
	/**
	 * Selects the menu item for the stored game type; a type matching no case leaves the Klondike
	 * default selected.
	 */
	private void syncGameTypeMenu(){
		
		switch(settings.getGameType()){
			case Settings.GAME_KLONDIKE: klondikeItem.setSelected(true); break;
			case Settings.GAME_FREECELL: freeCellItem.setSelected(true); break;
			case Settings.GAME_SPIDER: spiderItem.setSelected(true); break;
			case Settings.GAME_MONTECARLO: monteCarloItem.setSelected(true); break;
			case Settings.GAME_PYRAMID: pyramidItem.setSelected(true); break;
			case Settings.GAME_DIPLOMAT: diplomatItem.setSelected(true); break;
			case Settings.GAME_CANFIELD: canfieldItem.setSelected(true); break;
			case Settings.GAME_FORTY_THIEVES: fortyThievesItem.setSelected(true); break;
			case Settings.GAME_JOSEPHINE: josephineItem.setSelected(true); break;
			case Settings.GAME_STREETS: streetsItem.setSelected(true); break;
			case Settings.GAME_BAKERS_DOZEN: bakersDozenItem.setSelected(true); break;
			case Settings.GAME_EAGLE_WING: eagleWingItem.setSelected(true); break;
			case Settings.GAME_SEAHAVEN: seahavenItem.setSelected(true); break;
		}
	}
	
	/**
	 * The array repeats the cardSizes order, with 54 x 80 last, so the stored index picks the
	 * matching item; an index outside 0 to 8 throws.
	 */
	private void syncCardSizeMenu(){
		
		JRadioButtonMenuItem [] cardItems =
		{
				cardSize68x100Item,  
				cardSize88x130Item,  
				cardSize101x150Item, 
				cardSize114x169Item, 
				cardSize128x189Item, 
				cardSize141x208Item, 
				cardSize154x228Item, 
				cardSize176x260Item, 
				cardSize54x80Item
		};
		
		cardItems[settings.getCardSize()].setSelected(true);
	}

    /**
     * Static entry points that run a private handler on a given window, for code that holds a
     * MainWin but cannot reach its private methods.
     */
    static void dispatchCardSize101x150(MainWin win, ActionEvent evt) {
    	win.onCardSize101x150(evt);
    }

    static void dispatchCardSize114x169(MainWin win, ActionEvent evt) {
    	win.onCardSize114x169(evt);
    }

    static void dispatchCardSize128x189(MainWin win, ActionEvent evt) {
    	win.onCardSize128x189(evt);
    }

    static void dispatchCardSize141x208(MainWin win, ActionEvent evt) {
    	win.onCardSize141x208(evt);
    }

    static void dispatchCardSize154x228(MainWin win, ActionEvent evt) {
    	win.onCardSize154x228(evt);
    }

    static void dispatchCardSize176x260(MainWin win, ActionEvent evt) {
    	win.onCardSize176x260(evt);
    }

    /**
     * Same pattern for the Open deck action, which shows the chooser and opens the selected deck.
     */
    static void dispatchOpenDeckCommand(MainWin win, ActionEvent evt) {
    	win.onOpenDeck(evt);
    }
}
