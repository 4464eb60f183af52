package com.zentevia.chesssudoku.board.pieces;

import java.util.Random;

/**
 * The kinds of piece, each with the symbol that boards and saved progress are written in.
 */
public enum PieceType {
    KING('k', 8),
    QUEEN('q', 27),
    ROOK('r', 14),
    BISHOP('b', 13),
    KNIGHT('n', 8),
    /**
     * A hidden piece: its square is still to be filled, and it attacks nothing.
     */
    UNKNOWN('?', 0);

    private static final Random random = new Random();

    private final char symbol;

    /**
     * The most squares a piece of this type attacks at once on an open 8x8 board.
     */
    private final int maxAttacks;

    PieceType(char symbol, int maxAttacks) {
        this.symbol = symbol;
        this.maxAttacks = maxAttacks;
    }

    public char getSymbol() {
        return symbol;
    }

    public int getMaxAttacks() {
        return maxAttacks;
    }

    /**
     * Returns a new piece of this type that stands on no square.
     */
    public Piece createPiece() {
        switch (this) {
            case KING:
                return new KingPiece(null);
            case QUEEN:
                return new QueenPiece(null);
            case ROOK:
                return new RookPiece(null);
            case BISHOP:
                return new BishopPiece(null);
            case KNIGHT:
                return new KnightPiece(null);
            default:
                return new UnknownPiece(null);
        }
    }

    /**
     * Returns the type written as the given symbol, or null for any other character.
     */
    public static PieceType fromLetter(char letter) {
        for (PieceType type : values()) {
            if (type.symbol == letter) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns a new piece of the type written as the given symbol, or null for any other character.
     */
    public static Piece fromChar(char symbol) {
        PieceType type = fromLetter(symbol);
        return (type == null) ? null : type.createPiece();
    }

    /**
     * Returns a new piece of a random type; UNKNOWN comes only if includeUnknown is set.
     */
    public static Piece randomPiece(boolean includeUnknown) {
        int count = includeUnknown ? values().length : UNKNOWN.ordinal();
        return values()[random.nextInt(count)].createPiece();
    }
}
