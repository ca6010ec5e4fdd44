<?php
// Stand-in for the events website's backend: records a booking. An empty reply means it was
// accepted; otherwise the reply is the reason it was not.
require __DIR__ . '/events.php';

$events = events();
$id = $_POST['id'] ?? '';
$ticket = $_POST['ticket'] ?? '';
if (!isset($events[$id])) {
    exit('Unknown event');
}
if (!ctype_digit($ticket) || $ticket < 1 || $ticket > $events[$id]['ticket']) {
    exit('Not enough tickets left');
}
$booking = ['id' => $id, 'ticket' => (int) $ticket];
foreach (['name', 'mobile', 'email', 'message'] as $field) {
    $booking[$field] = $_POST[$field] ?? '';
}
file_put_contents(BOOKINGS, json_encode($booking) . "\n", FILE_APPEND | LOCK_EX);
