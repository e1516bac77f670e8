/*
 * Data holder with a timestamp, a count and four text fields.
 */
package galneTor.poker;

final class StatusRecord {
    long timeMillis;
    String tag;
    String text;
    String name;
    String label;
    int count;
}
