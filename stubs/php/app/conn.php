<?php
// Stand-in for the events website's backend: lists the events with their tickets left.
require __DIR__ . '/events.php';

header('Content-Type: application/json');
echo json_encode(['server_response' => array_values(events())]);
