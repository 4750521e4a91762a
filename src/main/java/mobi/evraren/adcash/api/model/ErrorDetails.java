package mobi.evraren.adcash.api.model;

// Only its presence in a response is checked, see ErrorResponse.
class ErrorDetails {
}
