package models;

/**
 * Request body of AccountClient.forgotpassword. Nothing builds one yet, so it has no fields.
 */
public class ForgotPassBody {
}
