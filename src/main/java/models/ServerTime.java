package models;

/**
 * Reply of NewsClient.getservertime. Nothing reads it yet, so it has no fields.
 */
public class ServerTime {
}
