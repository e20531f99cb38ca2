package app.pelvetec.pro.Json;

/**
 * Request body of the served-requests list; it carries no fields, so it is sent as {}.
 */
public class RequestJson {
}
